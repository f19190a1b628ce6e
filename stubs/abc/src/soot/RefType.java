package soot;

/** Stand-in for soot's class type: its string form is the class name. */
public final class RefType extends Type {
	/**
	 * Has no equals, so two RefTypes of one class name are unequal, unlike soot, where RefType
	 * equality compares class names.
	 */
	public RefType(String className) {
		super(className);
	}

	public String getClassName() {
		return toString();
	}
}
