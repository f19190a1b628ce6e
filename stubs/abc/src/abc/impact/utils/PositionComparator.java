package abc.impact.utils;

import java.util.Comparator;

import polyglot.util.Position;

/** Stand-in for abc's position order: by file, then line, then column. */
public class PositionComparator implements Comparator<Position> {
	private static final PositionComparator INSTANCE = new PositionComparator();

	public static PositionComparator getInstance() {
		return INSTANCE;
	}

	public int compare(Position p1, Position p2) {
		int c = p1.file().compareTo(p2.file());
		if (c == 0) c = Integer.compare(p1.line(), p2.line());
		if (c == 0) c = Integer.compare(p1.column(), p2.column());
		return c;
	}
}
