package abc.weaving.aspectinfo;

import polyglot.util.Position;

/** Stand-in for abc's intertype field declaration; its target is the field on the target type. */
public class IntertypeFieldDecl extends InAspect {
	private final FieldSig target;

	public IntertypeFieldDecl(Aspect aspect, Position position, FieldSig target) {
		super(aspect, position);
		this.target = target;
	}

	public FieldSig getTarget() {
		return target;
	}
}
