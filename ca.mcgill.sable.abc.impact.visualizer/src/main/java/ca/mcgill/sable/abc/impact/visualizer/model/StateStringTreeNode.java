package ca.mcgill.sable.abc.impact.visualizer.model;

/**
 * StringTreeNode for state impacts
 * 
 * This node can be collapsed
 *
 */
public final class StateStringTreeNode extends StringTreeNode
	implements IActCollapse
{
	public StateStringTreeNode(final ITreeNode parent) {
		// The label is fixed. ImpactViewSorter gives this node category 4, which places it after
		// the other top-level string nodes.
		super(parent, "State Impact", ImageFactory.IMPACT_STATE.getImage());
	}
}
