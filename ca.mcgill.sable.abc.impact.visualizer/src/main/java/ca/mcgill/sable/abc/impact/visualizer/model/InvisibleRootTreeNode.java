package ca.mcgill.sable.abc.impact.visualizer.model;

import org.eclipse.core.runtime.Platform;

/**
 * The root node of the view of tree.
 */
public class InvisibleRootTreeNode extends AbstractTreeNode {
	
	/**
	 * The null parent ends every parent chain, so ancestor walks stop here.
	 */
	public InvisibleRootTreeNode() {
		super(null);
		name = "invisible";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
