package abc.impact.impact;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for abc's impact of one advice: its computation impact and its state impacts. */
public class AdviceImpact {
	private final ComputationImpact computationImpact;
	private final Set<StateImpact> stateImpact = new LinkedHashSet<StateImpact>();

	public AdviceImpact(ComputationImpact computationImpact) {
		this.computationImpact = computationImpact;
	}

	public ComputationImpact getComputationImpact() {
		return computationImpact;
	}

	public Set<StateImpact> getStateImpact() {
		return stateImpact;
	}
}
