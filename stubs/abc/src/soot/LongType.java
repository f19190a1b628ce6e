package soot;

/** Stand-in for soot's long type. */
public final class LongType extends Type {
	LongType() {
		super("long");
	}
}
