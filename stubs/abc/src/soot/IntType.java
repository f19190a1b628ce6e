package soot;

/** Stand-in for soot's int type. */
public final class IntType extends Type {
	IntType() {
		super("int");
	}
}
