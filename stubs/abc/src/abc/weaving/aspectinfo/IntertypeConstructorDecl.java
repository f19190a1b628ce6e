package abc.weaving.aspectinfo;

import polyglot.util.Position;

/** Stand-in for abc's intertype constructor declaration; its target is the constructor it adds. */
public class IntertypeConstructorDecl extends InAspect {
	private final MethodSig target;

	public IntertypeConstructorDecl(Aspect aspect, Position position, MethodSig target) {
		super(aspect, position);
		this.target = target;
	}

	public MethodSig getTarget() {
		return target;
	}
}
