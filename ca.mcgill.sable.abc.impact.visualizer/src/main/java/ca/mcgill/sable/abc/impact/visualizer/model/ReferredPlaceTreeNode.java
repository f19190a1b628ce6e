/*
 * Shows a referred-place category of an impact. The label is the place's string form and the icon
 * is chosen by which ReferredPlace constant it is.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.ReferredPlace;

import org.eclipse.core.runtime.Platform;

/**
 * A <code>TreeNode</code> that displays the referred place section of an
 * impact.
 */
public final class ReferredPlaceTreeNode extends AbstractTreeNode implements
		IActCollapse {

	private final ReferredPlace referredPlace;

	public ReferredPlaceTreeNode(final ITreeNode parent,
			final ReferredPlace referredPlace) {
		super(parent);
		this.referredPlace = referredPlace;
		this.name = referredPlace.toString();
		// Matching is by identity against the four constants. Any other value leaves the image
		// unset by this constructor.
		if (referredPlace == ReferredPlace.OTHER)
			this.image = ImageFactory.PLACE_OTHER.getImage();
		else if (referredPlace == ReferredPlace.PROTECTED)
			this.image = ImageFactory.PLACE_PROTECTED.getImage();
		else if (referredPlace == ReferredPlace.PACKAGE)
			this.image = ImageFactory.PLACE_PACKAGE.getImage();
		else if (referredPlace == ReferredPlace.CLASS)
			this.image = ImageFactory.PLACE_CLASS.getImage();
	}

	public ReferredPlace getReferredPlace() {
		return referredPlace;
	}

	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
