/*
 * A collapsible node for a package, drawn with the JDT package icon.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.ui.ISharedImages;
import org.eclipse.jdt.ui.JavaUI;

/**
 * An <code>TreeNode</code> that displays a package.
 */

public final class PackageTreeNode extends AbstractTreeNode implements
		IActCollapse {

	public PackageTreeNode(final ITreeNode parent, final String packageName) {
		// An empty package name is shown as "(default package)". Any other name is shown as given.
		super(parent, packageName.equals("") ? "(default package)" : packageName,
				JavaUI.getSharedImages().getImage(
						ISharedImages.IMG_OBJS_PACKAGE));
	}

	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
