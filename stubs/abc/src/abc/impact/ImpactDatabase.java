package abc.impact;

import abc.impact.impact.AspectImpact;
import abc.weaving.aspectinfo.Aspect;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for abc's impact database: the aspects of the last run by package, with their impacts. */
public final class ImpactDatabase {
	private static final Map<String, Map<Aspect, AspectImpact>> packageImpactMap = new LinkedHashMap<String, Map<Aspect, AspectImpact>>();

	private ImpactDatabase() {}

	public static Map<String, Map<Aspect, AspectImpact>> getPackageImpactMap() {
		return packageImpactMap;
	}

	static void reset() {
		packageImpactMap.clear();
	}
}
