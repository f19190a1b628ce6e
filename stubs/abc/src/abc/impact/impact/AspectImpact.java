package abc.impact.impact;

import abc.weaving.aspectinfo.AdviceDecl;
import abc.weaving.aspectinfo.InAspect;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for abc's impact of one aspect: one entry per intertype declaration and per advice. */
public class AspectImpact {
	private final Map<InAspect, InAspectImpact> inAspectImpactMap = new LinkedHashMap<InAspect, InAspectImpact>();
	private final Map<AdviceDecl, AdviceImpact> adviceImpactMap = new LinkedHashMap<AdviceDecl, AdviceImpact>();

	public Map<InAspect, InAspectImpact> getInAspectImpactMap() {
		return inAspectImpactMap;
	}

	public Map<AdviceDecl, AdviceImpact> getAdviceImpactMap() {
		return adviceImpactMap;
	}
}
