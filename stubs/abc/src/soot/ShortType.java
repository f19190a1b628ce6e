package soot;

/** Stand-in for soot's short type. */
public final class ShortType extends Type {
	ShortType() {
		super("short");
	}
}
