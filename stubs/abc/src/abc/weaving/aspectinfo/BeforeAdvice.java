package abc.weaving.aspectinfo;

/** Stand-in for abc's before advice kind. */
public class BeforeAdvice extends AdviceSpec {
	public BeforeAdvice() {
		super("before");
	}
}
