package abc.weaving.aspectinfo;

/** Stand-in for abc's advice formal: its string form is "Type name". */
public class Formal {
	private final String type;
	private final String name;

	public Formal(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return type + " " + name;
	}
}
