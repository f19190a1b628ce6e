/*
 * Orders the children of the impact tree. The base sorter sorts by category first and then by
 * label, and this class assigns categories by node kind so that sibling groups appear in a fixed
 * order. Advice declaration nodes are instead ordered by their source position. Sorting applies
 * only among siblings, so equal numbers in different groups never compete.
 */
package ca.mcgill.sable.abc.impact.visualizer.views;

import abc.impact.impact.ReferredPlace;
import abc.impact.utils.PositionComparator;

import ca.mcgill.sable.abc.impact.visualizer.model.AdviceDeclTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.ComputationStringTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.DirectStateStringTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.IndirectStateStringTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.LookupImpactCurrentTypeTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.LookupImpactOriginTypeTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.LookupStringTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.ReferredPlaceTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.ShadowingImpactCurrentTypeTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.ShadowingImpactOriginTypeTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.ShadowingStringTreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.StateStringTreeNode;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/** 
 * Sorter
 * 
 * Deals with sorting in the tree when it is shown
 *
 */
public class ImpactViewSorter extends ViewerSorter {
		
	/**
	 * Lower categories are shown first. Among the top-level headings, shadowing is 1, lookup 2,
	 * computation 3 and state 4, so state impact comes last.
	 */
	@Override
	public int category(final Object element) {
		if (element instanceof StateStringTreeNode) return 4;
		if (element instanceof ComputationStringTreeNode) return 3;
		if (element instanceof ShadowingStringTreeNode) return 1;
		if (element instanceof LookupStringTreeNode) return 2;
		// Inside state impact, direct state comes before indirect state.
		if (element instanceof DirectStateStringTreeNode) return 1;
		if (element instanceof IndirectStateStringTreeNode) return 2;
		
		// Referred places run from class through package and protected to other; an unmatched
		// value falls through to the checks below.
		if (element instanceof ReferredPlaceTreeNode) {
			final ReferredPlaceTreeNode rpNode = (ReferredPlaceTreeNode)element;
			if (rpNode.getReferredPlace() == ReferredPlace.CLASS) return 1;
			else if (rpNode.getReferredPlace() == ReferredPlace.PACKAGE) return 2;
			else if (rpNode.getReferredPlace() == ReferredPlace.PROTECTED) return 3;
			else if (rpNode.getReferredPlace() == ReferredPlace.OTHER) return 4;
		}
		
		// Origin type nodes come before current type nodes in both the shadowing and lookup
		// groups.
		if (element instanceof ShadowingImpactOriginTypeTreeNode) return 1;
		if (element instanceof ShadowingImpactCurrentTypeTreeNode) return 2;
		
		if (element instanceof LookupImpactOriginTypeTreeNode) return 1;
		if (element instanceof LookupImpactCurrentTypeTreeNode) return 2;
			
		// Unrecognised nodes get the default category zero, which places them ahead of every
		// categorised sibling.
		return super.category(element);
	}
	
	public int compare(final Viewer viewer, final Object e1, final Object e2) {		
		// Position order is used only when both nodes are advice declarations. Any other pair goes
		// to the base comparison, which checks categories and then labels.
		if (e1 instanceof AdviceDeclTreeNode && e2 instanceof AdviceDeclTreeNode) {
			final AdviceDeclTreeNode n1 = (AdviceDeclTreeNode)e1;
			final AdviceDeclTreeNode n2 = (AdviceDeclTreeNode)e2;
			return PositionComparator.getInstance().compare(n1.getAdviceDecl().getPosition(), n2.getAdviceDecl().getPosition());
		}
		
		return super.compare(viewer, e1, e2);
	}
}
