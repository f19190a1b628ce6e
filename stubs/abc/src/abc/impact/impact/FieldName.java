package abc.impact.impact;

import soot.SootField;

/** Stand-in for abc's field name of a field. */
public class FieldName {
	private final SootField field;

	public FieldName(SootField field) {
		this.field = field;
	}

	public String getFieldName() {
		return field.getName();
	}
}
