package abc.weaving.aspectinfo;

/** Stand-in for abc's after advice kinds: "after", "after returning" and "after throwing". */
public class AfterAdvice extends AdviceSpec {
	public AfterAdvice(String kind) {
		super(kind);
	}
}
