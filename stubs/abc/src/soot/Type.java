package soot;

/**
 * Stand-in for soot's type, as the abc compiler stand-in hands it out. Its string form is the
 * Java name of the type.
 */
public abstract class Type {
	private final String name;

	protected Type(String name) {
		this.name = name;
	}

	/** The type that a name written in the sources stands for; class names stay as given. */
	public static Type forName(String name) {
		if (name.endsWith("[]")) {
			int dims = 0;
			while (name.endsWith("[]")) {
				name = name.substring(0, name.length() - 2).trim();
				dims++;
			}
			return new ArrayType(forName(name), dims);
		}
		// Each call makes a new object and Type lacks equals, so two int types are unequal, unlike
		// soot's primitive types, which are singletons.
		if (name.equals("int")) return new IntType();
		if (name.equals("char")) return new CharType();
		if (name.equals("double")) return new DoubleType();
		if (name.equals("float")) return new FloatType();
		if (name.equals("long")) return new LongType();
		if (name.equals("short")) return new ShortType();
		if (name.equals("byte")) return new ByteType();
		if (name.equals("void")) return new VoidType();
		if (name.equals("boolean")) return new BooleanType();
		return new RefType(name);
	}

	public String toString() {
		return name;
	}
}
