package soot;

/** Stand-in for soot's array type. */
public final class ArrayType extends Type {
	public final Type baseType;
	public final int numDimensions;

	/**
	 * Soot's ArrayType.v throws for fewer than one dimension, but this stub accepts zero and names
	 * the type by its base alone.
	 */
	ArrayType(Type baseType, int numDimensions) {
		super(baseType + "[]".repeat(numDimensions));
		this.baseType = baseType;
		this.numDimensions = numDimensions;
	}
}
