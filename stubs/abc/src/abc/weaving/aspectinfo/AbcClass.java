package abc.weaving.aspectinfo;

import soot.SootClass;

/** Stand-in for abc's class reference, wrapping the class that it names. */
public class AbcClass {
	private final SootClass sootClass;

	public AbcClass(SootClass sootClass) {
		this.sootClass = sootClass;
	}

	public SootClass getSootClass() {
		return sootClass;
	}
}
