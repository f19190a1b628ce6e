package abc.impact.impact;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for abc's impact of one intertype declaration: its shadowing and lookup impacts. */
public class InAspectImpact {
	private final Set<ShadowingImpact> shadowingImpact = new LinkedHashSet<ShadowingImpact>();
	private final Set<LookupImpact> lookupImpact = new LinkedHashSet<LookupImpact>();

	public Set<ShadowingImpact> getShadowingImpact() {
		return shadowingImpact;
	}

	public Set<LookupImpact> getLookupImpact() {
		return lookupImpact;
	}
}
