package abc.impact.impact;

import java.util.List;

/** Stand-in for abc's lookup impact: the looked-up method and a change per referred place. */
public class LookupImpact {
	private final LookupMethod lookupMethod;
	private final List<LookupChange> lookupChanges;

	public LookupImpact(LookupMethod lookupMethod, List<LookupChange> lookupChanges) {
		this.lookupMethod = lookupMethod;
		this.lookupChanges = lookupChanges;
	}

	public LookupMethod getLookupMethod() {
		return lookupMethod;
	}

	public List<LookupChange> getLookupChanges() {
		return lookupChanges;
	}
}
