package abc.weaving.aspectinfo;

import polyglot.util.Position;

/** Stand-in for abc's intertype method declaration; its target is the method on the target type. */
public class IntertypeMethodDecl extends InAspect {
	private final MethodSig target;

	public IntertypeMethodDecl(Aspect aspect, Position position, MethodSig target) {
		super(aspect, position);
		this.target = target;
	}

	public MethodSig getTarget() {
		return target;
	}
}
