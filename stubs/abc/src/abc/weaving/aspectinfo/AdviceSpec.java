package abc.weaving.aspectinfo;

/** Stand-in for abc's advice kind; its string form is the kind as written, e.g. "after returning". */
public abstract class AdviceSpec {
	private final String kind;

	protected AdviceSpec(String kind) {
		this.kind = kind;
	}

	public String toString() {
		return kind;
	}
}
