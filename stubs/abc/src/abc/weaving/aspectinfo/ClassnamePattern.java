package abc.weaving.aspectinfo;

/** Stand-in for abc's class name pattern: the pattern as written in the sources. */
public class ClassnamePattern {
	private final String pattern;

	public ClassnamePattern(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}
}
