package abc.weaving.aspectinfo;

import soot.SootMethod;

/** Stand-in for abc's method signature, wrapping the method that it names. */
public class MethodSig {
	private final SootMethod method;

	public MethodSig(SootMethod method) {
		this.method = method;
	}

	public SootMethod getMethod() {
		return method;
	}
}
