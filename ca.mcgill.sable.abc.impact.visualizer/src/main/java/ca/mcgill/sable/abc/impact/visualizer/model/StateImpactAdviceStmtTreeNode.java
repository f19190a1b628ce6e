/*
 * Tree node for one StateImpact found at an advice statement. Its label joins the aspect name with
 * the tail of the impact's position, and it shows the aspect icon. It also gives the editor the
 * workspace file and the position to reveal.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.StateImpact;

import ca.mcgill.sable.abc.impact.visualizer.util.ImpactPluginUtil;

import org.eclipse.core.runtime.Platform;

import polyglot.util.Position;

/**
 * TreeNode for a StateImpact located at an advice statement
 *
 */
public final class StateImpactAdviceStmtTreeNode extends AbstractTreeNode
	implements IActPosition
{
	private final StateImpact stateImpact;
	
	public StateImpactAdviceStmtTreeNode(final ITreeNode parent, final StateImpact stateImpact) {
		super(parent);
		this.stateImpact = stateImpact;
		final String pos = stateImpact.getPosition().toString();
		// The label is the aspect name plus the position string from its last colon on. For
		// example, aspect A with a position string ending in ":12" gives "A:12".
		this.name = stateImpact.getAdviceDecl().getAspect().getName() + pos.substring(pos.lastIndexOf(':'));
		this.image = ImageFactory.CODE_ASPECT.getImage();
	}
	
	public StateImpact getStateImpact() { return stateImpact; }
	
	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	
	public RevealData getRevealData() {
		final Position pos = stateImpact.getPosition();
		// The absolute source path of the position is mapped to a workspace file and paired with
		// the position itself, so the selection can be placed in that file.
		return new RevealData(ImpactPluginUtil.getFileFromAbsolutePath(pos.file()), pos);
	}
}
