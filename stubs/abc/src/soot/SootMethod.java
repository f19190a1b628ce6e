package soot;

import java.util.List;

/**
 * Stand-in for soot's method: name ("&lt;init&gt;" for a constructor), parameter types, declared
 * modifiers and declaring class.
 */
public class SootMethod {
	public static final String constructorName = "<init>";

	private final String name;
	private final List<Type> parameterTypes;
	private final int modifiers;
	private final SootClass declaringClass;

	public SootMethod(SootClass declaringClass, String name, List<Type> parameterTypes, int modifiers) {
		this.declaringClass = declaringClass;
		this.name = name;
		this.parameterTypes = parameterTypes;
		this.modifiers = modifiers;
		// Constructing registers the method with its class, while soot needs SootClass.addMethod,
		// and its constructor also takes a return type.
		declaringClass.getMethods().add(this);
	}

	public String getName() { return name; }
	public List<Type> getParameterTypes() { return parameterTypes; }
	public int getModifiers() { return modifiers; }
	public SootClass getDeclaringClass() { return declaringClass; }
}
