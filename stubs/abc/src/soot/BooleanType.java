package soot;

/** Stand-in for soot's boolean type. */
public final class BooleanType extends Type {
	BooleanType() {
		super("boolean");
	}
}
