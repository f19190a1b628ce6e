/*
 * An Eclipse view over the tree that ImpactFactory holds. A content provider walks ITreeNode
 * children, a label provider and a sorter render and order them, and double-clicks go to
 * DoubleClickActionDelegate. Three toolbar actions call back expandAll, collapseAll and
 * setLinkingEnabled. While linking is on, every text selection in an editor has
 * ImpactFactory.createShowData rebuild the data for that file and selection, and the viewer
 * refreshes through ImpactViewFilter; reload replaces the input after a new analysis.
 */
package ca.mcgill.sable.abc.impact.visualizer.views;

import ca.mcgill.sable.abc.impact.visualizer.actions.CollapseAllAction;
import ca.mcgill.sable.abc.impact.visualizer.actions.DoubleClickActionDelegate;
import ca.mcgill.sable.abc.impact.visualizer.actions.ExpandAllAction;
import ca.mcgill.sable.abc.impact.visualizer.actions.ToggleLinkingAction;
import ca.mcgill.sable.abc.impact.visualizer.model.ITreeNode;
import ca.mcgill.sable.abc.impact.visualizer.model.ImpactFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * The Impact view: the impact tree of the last analysis. While linking is on, it shows only the
 * nodes that match the text selection of the active editor, with their ancestors and descendants.
 */
public class ImpactView extends ViewPart {
	private TreeViewer viewer;
	/**
	 * Off by default; editorListener reads it on every selection, so the listener stays registered
	 * and does nothing while linking is off.
	 */
	private boolean linkingEnabled = false;
	/**
	 * A single instance, so removeFilter removes the very filter that addFilter added.
	 */
	private final ImpactViewFilter filter = new ImpactViewFilter();

	/** Follows the text selections of editors while linking is on. */
	private final ISelectionListener editorListener = new ISelectionListener() {
		// The page calls this for every part's selection, this view's own included; link ignores
		// those that are not text editor selections.
		public void selectionChanged(final IWorkbenchPart part, final ISelection selection) {
			if (linkingEnabled) link(part, selection);
		}
	};

	public void createPartControl(final Composite parent) {
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new ITreeContentProvider() {
			// The input is itself the root node, so its children are the top-level items and the
			// root is not shown.
			public Object[] getElements(final Object input) {
				return getChildren(input);
			}

			public Object[] getChildren(final Object parentElement) {
				return ((ITreeNode) parentElement).getChildren().toArray();
			}

			public Object getParent(final Object element) {
				return ((ITreeNode) element).getParent();
			}

			public boolean hasChildren(final Object element) {
				return ((ITreeNode) element).hasChildren();
			}
		});
		viewer.setLabelProvider(new ImpactViewLabelProvider());
		viewer.setComparator(new ImpactViewSorter());
		// Each double-click event goes to DoubleClickActionDelegate.actOn.
		viewer.addDoubleClickListener(DoubleClickActionDelegate::actOn);
		// Whatever tree ImpactFactory holds when the view opens, possibly from an earlier run;
		// reload replaces it.
		viewer.setInput(ImpactFactory.getTreeData());
		// Other parts, and the tests, reach the viewer through the site's selection provider.
		getSite().setSelectionProvider(viewer);

		final IToolBarManager toolBar = getViewSite().getActionBars().getToolBarManager();
		toolBar.add(new ExpandAllAction(this));
		toolBar.add(new CollapseAllAction(this));
		// The toolbar shows its actions in this order of adding.
		toolBar.add(new ToggleLinkingAction(this));

		// A page-wide listener, so dispose must remove it or the page keeps calling a disposed
		// view.
		getSite().getPage().addSelectionListener(editorListener);
	}

	/**
	 * Shows the nodes that match a text selection in an editor of a workspace file.
	 */
	private void link(final IWorkbenchPart part, final ISelection selection) {
		if (part instanceof ITextEditor && selection instanceof ITextSelection) {
			// An editor input that does not adapt to a workspace file gives null and is skipped,
			// leaving the filter on its last data.
			final IFile file = ((ITextEditor) part).getEditorInput().getAdapter(IFile.class);
			if (file != null) {
				ImpactFactory.createShowData(file, (ITextSelection) selection);
				// refresh applies the filter to the new show data, and expandAll then opens the
				// matching nodes' descendants.
				viewer.refresh();
				viewer.expandAll();
			}
		}
	}

	public void dispose() {
		// Removed before super.dispose, while the site and its page are still at hand.
		getSite().getPage().removeSelectionListener(editorListener);
		super.dispose();
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/**
	 * Shows the tree of the last analysis.
	 */
	public void reload() {
		// A new input drops the expansion; the filter stays added if linking is on.
		viewer.setInput(ImpactFactory.getTreeData());
	}

	public void expandAll() {
		viewer.expandAll();
	}

	public void collapseAll() {
		viewer.collapseAll();
	}

	public boolean isLinkingEnabled() {
		return linkingEnabled;
	}

	/**
	 * Turned on, the view follows the active editor's selection at once; turned off, it shows the
	 * whole tree again.
	 */
	public void setLinkingEnabled(final boolean enabled) {
		// The flag is set and the filter added before the first link, so the first tree shown is
		// already filtered; with no active editor, nothing is linked until the next selection.
		linkingEnabled = enabled;
		if (enabled) {
			viewer.addFilter(filter);
			final IEditorPart editor = getSite().getPage().getActiveEditor();
			if (editor != null) link(editor, editor.getSite().getSelectionProvider().getSelection());
		} else {
			// Removing a filter refreshes the viewer, so the whole tree returns without linking
			// again.
			viewer.removeFilter(filter);
		}
	}
}
