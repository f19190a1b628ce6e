/*
 * A collapsible header node with the fixed text "Lookup Impact" and the lookup impact icon.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

/**
 * An <code>TreeNode</code> that displays the text "Lookup Impact".
 */
public final class LookupStringTreeNode extends StringTreeNode implements
		IActCollapse {

	public LookupStringTreeNode(final ITreeNode parent) {
		super(parent, "Lookup Impact", ImageFactory.IMPACT_LOOKUP.getImage());
	}
}
