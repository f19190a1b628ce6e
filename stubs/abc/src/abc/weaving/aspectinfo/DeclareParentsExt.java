package abc.weaving.aspectinfo;

import polyglot.util.Position;

/** Stand-in for abc's "declare parents" info: the child type pattern and one parent type. */
public class DeclareParentsExt extends InAspect {
	private final ClassnamePattern pattern;
	private final AbcClass parent;

	public DeclareParentsExt(Aspect aspect, Position position, ClassnamePattern pattern, AbcClass parent) {
		super(aspect, position);
		this.pattern = pattern;
		this.parent = parent;
	}

	public ClassnamePattern getPattern() {
		return pattern;
	}

	public AbcClass getParent() {
		return parent;
	}
}
