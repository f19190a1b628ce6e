package ca.mcgill.sable.abc.impact.visualizer.views;

import ca.mcgill.sable.abc.impact.visualizer.model.ITreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.ImpactFactory;

import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * View filter on the tree
 * 
 * Only nodes contained in the factory's show data are shown
 *
 */
public final class ImpactViewFilter extends ViewerFilter {
	/**
	 * Only nodes in the factory's show data pass. Membership uses equals, scanning the list once
	 * per element.
	 */
	public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
		
		final List<ITreeNode> showData = ImpactFactory.getShowData();
		if (showData.contains(element)) return true;
		return false;
	}	
}
