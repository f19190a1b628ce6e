/*
 * A fixed heading node labelled "Computation Impact", marked collapsible and shown with the
 * computation-impact icon.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

public final class ComputationStringTreeNode
	extends StringTreeNode
	implements IActCollapse {

	public ComputationStringTreeNode(ITreeNode parent) {
		super(parent, "Computation Impact", ImageFactory.IMPACT_COMPUTATION.getImage());
	}
}
