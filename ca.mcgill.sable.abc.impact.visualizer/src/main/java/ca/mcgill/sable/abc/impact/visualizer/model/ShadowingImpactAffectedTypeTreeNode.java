/*
 * Shows a type affected by a shadowing impact, labelled with the class in brackets followed by the
 * shadowed field name. It links to the class itself, resolved by name in the current project,
 * rather than to the field.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.ShadowingImpact;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;
import ca.mcgill.sable.abc.impact.visualizer.util.ImpactPluginUtil;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IJavaElement;

import soot.SootClass;

/**
 * A <code>TreeNode</code> that represents a <code>SootClass</code> that is
 * an affected type of a shadowing impact.
 */
public final class ShadowingImpactAffectedTypeTreeNode extends
		AbstractTreeNode implements IActJavaElement {

	private final ShadowingImpact shadowingImpact;

	private final SootClass affectedType;

	private final IJavaElement jEle;

	public ShadowingImpactAffectedTypeTreeNode(final ITreeNode parent,
			final ShadowingImpact shadowingImpact, final SootClass affectedType) {
		super(parent);
		this.shadowingImpact = shadowingImpact;
		this.affectedType = affectedType;

		// Affected class a.B with field x gives "[a.B].x". The brackets set this apart from the
		// origin and current nodes, which print "a.B.x".
		this.name = "[" + affectedType + "]." + shadowingImpact.getFieldName();
		this.image = ImageFactory.SHADOWING_FIELD.getImage();
		// The element is only the declaring type. No field lookup is attempted here.
		this.jEle = ImpactPluginUtil.findJavaType(
				RunImpactAnalysisActionDelegate.getCurrentProject(),
				affectedType.getName());
	}

	public IJavaElement getJavaElement() {
		return this.jEle;
	}

	public SootClass getAffectedType() {
		return this.affectedType;
	}

	public ShadowingImpact getShadowingImpact() {
		return this.shadowingImpact;
	}

	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
