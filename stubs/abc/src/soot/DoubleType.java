package soot;

/** Stand-in for soot's double type. */
public final class DoubleType extends Type {
	DoubleType() {
		super("double");
	}
}
