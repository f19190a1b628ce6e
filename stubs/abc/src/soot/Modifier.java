package soot;

/** Stand-in for soot's modifier flags, which have the values of java.lang.reflect.Modifier. */
public final class Modifier {
	private Modifier() {}

	public static boolean isPublic(int m) { return java.lang.reflect.Modifier.isPublic(m); }
	public static boolean isPrivate(int m) { return java.lang.reflect.Modifier.isPrivate(m); }
}
