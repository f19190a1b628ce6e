package abc.impact.impact;

/** Stand-in for abc's places from which a member is referred to, from the closest to the farthest. */
public enum ReferredPlace {
	CLASS, PACKAGE, PROTECTED, OTHER
}
