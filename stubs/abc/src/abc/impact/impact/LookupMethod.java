package abc.impact.impact;

import soot.SootClass;

/** Stand-in for abc's looked-up method: the type that it is looked up in and its signature. */
public class LookupMethod {
	private final SootClass type;
	private final MethodSignature mSig;

	public LookupMethod(SootClass type, MethodSignature mSig) {
		this.type = type;
		this.mSig = mSig;
	}

	public SootClass getType() {
		return type;
	}

	public MethodSignature getMSig() {
		return mSig;
	}
}
