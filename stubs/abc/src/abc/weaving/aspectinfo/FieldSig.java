package abc.weaving.aspectinfo;

import soot.SootField;

/** Stand-in for abc's field signature, wrapping the field that it names. */
public class FieldSig {
	private final SootField field;

	public FieldSig(SootField field) {
		this.field = field;
	}

	public SootField getField() {
		return field;
	}
}
