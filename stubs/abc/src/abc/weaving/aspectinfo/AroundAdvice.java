package abc.weaving.aspectinfo;

/** Stand-in for abc's around advice kind. */
public class AroundAdvice extends AdviceSpec {
	public AroundAdvice() {
		super("around");
	}
}
