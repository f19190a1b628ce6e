package abc.impact.impact;

import soot.SootMethod;

/** Stand-in for abc's lookup change: from a referred place, the current method replaces the origin. */
public class LookupChange {
	private final ReferredPlace invocationPlace;
	private final SootMethod originMethod, currentMethod;

	public LookupChange(ReferredPlace invocationPlace, SootMethod originMethod, SootMethod currentMethod) {
		this.invocationPlace = invocationPlace;
		this.originMethod = originMethod;
		this.currentMethod = currentMethod;
	}

	public ReferredPlace getInvocationPlace() { return invocationPlace; }
	public SootMethod getOriginMethod() { return originMethod; }
	public SootMethod getCurrentMethod() { return currentMethod; }
}
