package soot;

/** Stand-in for soot's void type. */
public final class VoidType extends Type {
	VoidType() {
		super("void");
	}
}
