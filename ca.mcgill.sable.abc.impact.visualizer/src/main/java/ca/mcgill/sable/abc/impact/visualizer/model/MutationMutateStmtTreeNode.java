/*
 * Shows where a mutation statement is in the source. The label is the mutation's position text
 * with the current project's location removed, and getRevealData turns the position back into a
 * workspace file plus position so the statement can be revealed.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.Mutation;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;
import ca.mcgill.sable.abc.impact.visualizer.util.ImpactPluginUtil;

import org.eclipse.core.runtime.Platform;

import polyglot.util.Position;

/**
 * A <code>TreeNode</code> that displays a mutate statement from a mutation
 * impact.
 */
public final class MutationMutateStmtTreeNode extends AbstractTreeNode
		implements IActPosition {

	private final Mutation mutation;

	public MutationMutateStmtTreeNode(final ITreeNode parent,
			final Mutation mutation) {
		super(parent);
		this.mutation = mutation;
		final String pos = this.mutation.getPosition().toString();
		final String projectOSPath = RunImpactAnalysisActionDelegate
				.getCurrentProject().getLocation().toOSString();
		// For a project at /ws/p, a position beginning "/ws/p/src/A.java" is shown starting at
		// "src/A.java". The +1 skips the separator after the project path. Positions outside the
		// project are shown unchanged.
		if (pos.startsWith(projectOSPath)) {
			this.name = pos.substring(projectOSPath.length() + 1);
		} else {
			this.name = pos;
		}
		this.image = ImageFactory.CODE.getImage();
	}

	public Mutation getMutation() {
		return mutation;
	}

	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public IActPosition.RevealData getRevealData() {
		// The position's absolute file path is mapped to a workspace file. The full position is
		// passed along so the exact location can be revealed.
		final Position pos = mutation.getPosition();
		return new IActPosition.RevealData(ImpactPluginUtil
				.getFileFromAbsolutePath(pos.file()), pos);
	}
}
