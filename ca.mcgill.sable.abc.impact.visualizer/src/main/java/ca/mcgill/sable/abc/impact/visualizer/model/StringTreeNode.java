/*
 * Tree node that carries only a label and an image, both handed to the base node. Adapters are
 * looked up through the platform adapter manager.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;

/**
 * TreeNode with only a string
 *
 */
public class StringTreeNode extends AbstractTreeNode
{
	public StringTreeNode(final ITreeNode parent, final String name, final Image image) {
		super(parent, name, image);
	}
	
	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
