package soot;

/** Stand-in for soot's byte type. */
public final class ByteType extends Type {
	ByteType() {
		super("byte");
	}
}
