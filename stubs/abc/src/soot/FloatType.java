package soot;

/** Stand-in for soot's float type. */
public final class FloatType extends Type {
	FloatType() {
		super("float");
	}
}
