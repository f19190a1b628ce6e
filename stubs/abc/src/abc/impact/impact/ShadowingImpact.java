package abc.impact.impact;

import java.util.List;

import soot.SootClass;

/**
 * Stand-in for abc's shadowing impact: the intertype field on the current type hides the field of
 * the origin type in the affected types.
 */
public class ShadowingImpact {
	private final String fieldName;
	private final SootClass originType, currentType;
	private final List<SootClass> affectedTypes;

	public ShadowingImpact(String fieldName, SootClass originType, SootClass currentType, List<SootClass> affectedTypes) {
		this.fieldName = fieldName;
		this.originType = originType;
		this.currentType = currentType;
		this.affectedTypes = affectedTypes;
	}

	public String getFieldName() { return fieldName; }
	public SootClass getOriginType() { return originType; }
	public SootClass getCurrentType() { return currentType; }
	public List<SootClass> getAffectedTypes() { return affectedTypes; }
}
