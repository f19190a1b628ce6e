package abc.weaving.aspectinfo;

/** Stand-in for abc's aspect info: an aspect of the analysed sources, by its qualified name. */
public class Aspect {
	private final String name;

	public Aspect(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
