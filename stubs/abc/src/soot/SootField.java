package soot;

/** Stand-in for soot's field: name, type, declared modifiers and declaring class. */
public class SootField {
	private final String name;
	private final Type type;
	private final int modifiers;
	private final SootClass declaringClass;

	public SootField(SootClass declaringClass, String name, Type type, int modifiers) {
		this.declaringClass = declaringClass;
		this.name = name;
		this.type = type;
		this.modifiers = modifiers;
		// Constructing registers the field with its class, while soot adds a field only through
		// SootClass.addField.
		declaringClass.getFields().add(this);
	}

	public String getName() { return name; }
	public Type getType() { return type; }
	public int getModifiers() { return modifiers; }
	public SootClass getDeclaringClass() { return declaringClass; }
}
