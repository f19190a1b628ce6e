/*
 * A collapsible header node with the fixed text "Shadowing Impact" and the shadowing impact icon.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

/**
 * An <code>TreeNode</code> that displays the text "Shadowing Impact".
 */
public final class ShadowingStringTreeNode extends StringTreeNode implements
		IActCollapse {

	public ShadowingStringTreeNode(final ITreeNode parent) {
		super(parent, "Shadowing Impact", ImageFactory.IMPACT_SHADOWING
				.getImage());
	}
}
