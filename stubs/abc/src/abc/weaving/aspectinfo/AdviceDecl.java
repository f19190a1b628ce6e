package abc.weaving.aspectinfo;

import java.util.List;

import polyglot.util.Position;

/** Stand-in for abc's advice declaration: its kind, formals, aspect and position. */
public class AdviceDecl {
	private final Aspect aspect;
	private final AdviceSpec adviceSpec;
	private final List<Formal> formals;
	private final Position position;

	public AdviceDecl(Aspect aspect, AdviceSpec adviceSpec, List<Formal> formals, Position position) {
		this.aspect = aspect;
		this.adviceSpec = adviceSpec;
		this.formals = formals;
		this.position = position;
	}

	public Aspect getAspect() { return aspect; }
	public AdviceSpec getAdviceSpec() { return adviceSpec; }
	public List<Formal> getFormals() { return formals; }
	public Position getPosition() { return position; }
}
