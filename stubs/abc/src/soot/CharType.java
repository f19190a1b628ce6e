package soot;

/** Stand-in for soot's char type. */
public final class CharType extends Type {
	CharType() {
		super("char");
	}
}
