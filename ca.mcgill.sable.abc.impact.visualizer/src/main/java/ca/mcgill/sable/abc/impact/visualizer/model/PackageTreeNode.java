package ca.mcgill.sable.abc.impact.visualizer.model;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.ui.JavaUI;

/**
 * An <code>TreeNode</code> that displays a package.
 */

public final class PackageTreeNode extends AbstractTreeNode implements
		IActCollapse {

	public PackageTreeNode(final ITreeNode parent, final String packageName) {
		super(parent, packageName.equals("") ? "(default package)" : packageName,
				JavaUI.getSharedImages().getImage(
						"org.eclipse.jdt.ui.package_obj.gif"));
	}

	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
