/*
 * Category node labelled "Indirect State Impact" that groups indirect mutations, marked
 * collapsible through IActCollapse.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

/**
 * The TreeNode of "indirect mutations".
 */
public final class IndirectStateStringTreeNode extends StringTreeNode implements
		IActCollapse {

	public IndirectStateStringTreeNode(final ITreeNode parent) {
		super(parent, "Indirect State Impact", ImageFactory.STATE_INDIRECT
				.getImage());
	}
}
