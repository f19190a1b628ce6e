package abc.impact.impact;

/** Stand-in for abc's computation impact of an advice; its string form is its kind. */
public class ComputationImpact {
	public enum ComputationImpactType {
		ADDITION, ELIMINATION, DEFINITE_SUBSTITUTION, CONDITIONAL_SUBSTITUTION, MIXED
	}

	private final ComputationImpactType type;

	public ComputationImpact(ComputationImpactType type) {
		this.type = type;
	}

	public ComputationImpactType getType() {
		return type;
	}

	public String toString() {
		return type.toString();
	}
}
