/*
 * Handles a double-click on the impact tree by acting on the first selected node according to
 * which marker interface it implements. Collapsible nodes toggle one level in the tree viewer,
 * position nodes open their file and select the source region, and Java-element nodes open and
 * reveal that element. The checks run in that order, so a node matching several interfaces gets
 * only the first behaviour. Editor failures are printed and otherwise ignored.
 */
package ca.mcgill.sable.abc.impact.visualizer.actions;

import ca.mcgill.sable.abc.impact.visualizer.model.IActCollapse;
import ca.mcgill.sable.abc.impact.visualizer.model.IActJavaElement;
import ca.mcgill.sable.abc.impact.visualizer.model.IActPosition;
import ca.mcgill.sable.abc.impact.visualizer.model.IConvertibleIntoJavaElement;
import ca.mcgill.sable.abc.impact.visualizer.model.ITreeNode;
import ca.mcgill.sable.abc.impact.visualizer.util.ImpactPluginUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

import polyglot.util.Position;

public class DoubleClickActionDelegate {
	   public static void actOn(DoubleClickEvent event) {

		    Object element = ((IStructuredSelection) event.getSelection())
		        .getFirstElement();

		    // Any selection that is not a tree node is ignored, and so is an empty selection,
		    // whose first element is null.
		    if (! (element instanceof ITreeNode))
		      return;

		    ITreeNode node = (ITreeNode) element;

		    // try collapse and see if it's expanded
		    if (node instanceof IActCollapse) {
		      // if collapsible, should be a TreeViewer
		      if (event.getViewer() instanceof TreeViewer) {
		        TreeViewer viewer = (TreeViewer) event.getViewer();
		        // Level 1 affects only the node's direct children, so a double-click flips this
		        // node without opening its whole subtree.
		        if (viewer.getExpandedState(node))
		          viewer.collapseToLevel(node, 1);
		        else
		          viewer.expandToLevel(node, 1);
		      }
		    }
		    // try open position in editor
		    else if (node instanceof IActPosition) {
		      IActPosition posnode = (IActPosition) node;
		      if (posnode != null)
		        openEditorAndReveal(posnode.getRevealData().getFile(), posnode
		            .getRevealData().getPosition());
		    }
		    // try open java element in editor
		    else if (node instanceof IActJavaElement) {
		      // The node is cast to the convertible interface to get its element, and a null
		      // element opens nothing.
		      IConvertibleIntoJavaElement iconvert = (IConvertibleIntoJavaElement) node;
		      IJavaElement jelement = iconvert.getJavaElement();
		      if (jelement != null)
		        openEditorAndReveal(jelement);
		    }
		  }

		  private static IEditorPart openEditor(IFile file) {
		    IWorkbenchPage page = PlatformUI.getWorkbench()
		        .getActiveWorkbenchWindow().getActivePage();
		    IEditorPart editorPart = null;
		    try {
		      // Opens the file in its default editor and activates it; on failure the error is
		      // printed and null is returned, which callers must check.
		      editorPart = IDE.openEditor(page, file, true);
		    } catch (PartInitException e) {
		      e.printStackTrace();
		    }
		    return editorPart;
		  }

		  private static void openEditorAndReveal(IFile file, Position pos) {
		    IEditorPart editorPart = openEditor(file);
		    if (editorPart != null) {
		      // The text editor is reached through the adapter so that the polyglot position can
		      // be turned into a document offset and length for selection.
		      ITextEditor editor = editorPart.getAdapter(ITextEditor.class);
		      IRegion region = ImpactPluginUtil.positionToRegion(editor, pos);
		      int start = region.getOffset();
		      int length = region.getLength();
		      editor.selectAndReveal(start, length);
		    }
		  }

		  private static void openEditorAndReveal(IJavaElement element) {
		    try {
		      IEditorPart part = JavaUI.openInEditor(element);
		      JavaUI.revealInEditor(part, element);
		    } catch (PartInitException e) {
		      e.printStackTrace();
		    } catch (JavaModelException e) {
		      e.printStackTrace();
		    }
		  }

}
