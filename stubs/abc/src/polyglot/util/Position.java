package polyglot.util;

/**
 * Stand-in for polyglot's source position, as the abc compiler stand-in hands it out: an absolute
 * file path, 1-based lines and 0-based columns, from the start to the end of a construct.
 */
public class Position {
	private final String file;
	private final int line, column, endLine, endColumn;

	public Position(String file, int line, int column, int endLine, int endColumn) {
		this.file = file;
		this.line = line;
		this.column = column;
		this.endLine = endLine;
		this.endColumn = endColumn;
	}

	public String file() { return file; }
	public int line() { return line; }
	public int column() { return column; }
	public int endLine() { return endLine; }
	public int endColumn() { return endColumn; }

	public String toString() {
		return file + ":" + line;
	}
}
