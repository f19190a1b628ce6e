package abc.impact.impact;

import abc.weaving.aspectinfo.AdviceDecl;

import java.util.LinkedHashSet;
import java.util.Set;

import polyglot.util.Position;

/**
 * Stand-in for abc's state impact of an advice statement: the fields that it writes itself
 * (direct) and through the methods that it calls (indirect).
 */
public class StateImpact {
	private final AdviceDecl adviceDecl;
	private final Position position;
	private final Set<Mutation> directMutations = new LinkedHashSet<Mutation>();
	private final Set<Mutation> indirectMutations = new LinkedHashSet<Mutation>();

	public StateImpact(AdviceDecl adviceDecl, Position position) {
		this.adviceDecl = adviceDecl;
		this.position = position;
	}

	public AdviceDecl getAdviceDecl() { return adviceDecl; }
	public Position getPosition() { return position; }
	public Set<Mutation> getDirectMutations() { return directMutations; }
	public Set<Mutation> getIndirectMutations() { return indirectMutations; }
}
