/*
 * A fixed heading node labelled "Direct State Impact", marked collapsible and shown with the
 * direct-state icon.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

public final class DirectStateStringTreeNode
	extends StringTreeNode
	implements IActCollapse {

	public DirectStateStringTreeNode(ITreeNode parent) {
		super(parent, "Direct State Impact", ImageFactory.STATE_DIRECT.getImage());
	}
}
