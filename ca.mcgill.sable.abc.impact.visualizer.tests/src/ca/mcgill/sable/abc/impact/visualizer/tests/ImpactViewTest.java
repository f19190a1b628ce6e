/*
 * Drives the Impact view through its toolbar actions, its tree events and the editor link, on the
 * example project, which is imported and analysed once before all tests. The tests share one view
 * and one viewer and change their state (expansion, linking, open editors), so each one either
 * restores what it changes, as linkWithEditor does in finally, or asserts only what its own steps
 * set. Items are found by label through Projects.item.
 */
package ca.mcgill.sable.abc.impact.visualizer.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.mcgill.sable.abc.impact.visualizer.model.ImageFactory;
import ca.mcgill.sable.abc.impact.visualizer.views.ImpactView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Impact view on the example project's analysis. */
public class ImpactViewTest {
	/**
	 * Set once by analyse and shared by all tests.
	 */
	private static IProject project;
	private static IViewPart view;
	private static TreeViewer viewer;

	@BeforeAll
	public static void analyse() throws Exception {
		project = Projects.importProject(System.getProperty("example"));
		view = Projects.run(project);
		viewer = Projects.viewer(view);
	}

	/**
	 * Casts every toolbar item to ActionContributionItem; an unknown text fails the test with that
	 * text as its message.
	 */
	private static IAction action(String text) {
		for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems())
			if (((ActionContributionItem) item).getAction().getText().equals(text)) return ((ActionContributionItem) item).getAction();
		throw new AssertionError(text);
	}

	/**
	 * Expands everything first so that nested items exist as TreeItems; a label that is not found
	 * gives null.
	 */
	private static TreeItem item(String text) {
		viewer.expandAll();
		return Projects.item(viewer.getTree().getItems(), text);
	}

	/** Double-clicks the first item of that text among the items that the tree has made. */
	private static ITextEditor doubleClick(String text) {
		final TreeItem item = Projects.item(viewer.getTree().getItems(), text);
		// DefaultSelection is the SWT event of a double-click; JFace turns it into the viewer's
		// double-click event for the item given in the event.
		final Event event = new Event();
		event.item = item;
		viewer.getTree().setSelection(item);
		viewer.getTree().notifyListeners(SWT.DefaultSelection, event);
		// Whichever editor is active afterwards; the cast fails when it is not a text editor.
		return (ITextEditor) Projects.page().getActiveEditor();
	}

	/**
	 * The text that the double-click action selected in the editor it opened.
	 */
	private static String selectedText(ITextEditor editor) {
		return ((ITextSelection) editor.getSelectionProvider().getSelection()).getText();
	}

	@Test
	public void viewOpensWithItsToolbarActions() {
		// Kept in contribution order, so the expected list also checks the order of the toolbar.
		final List<String> actions = new ArrayList<String>();
		for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems())
			actions.add(((ActionContributionItem) item).getAction().getText());
		assertEquals(ImpactView.class, view.getClass());
		assertEquals(List.of("Expand All", "Collapse All", "Link editor"), actions);
	}

	/** Labels and order are in RunImpactAnalysisTest; a node shows its own icon or its Java element's. */
	@Test
	public void iconsOfTheNodes() {
		// Each label's first match in tree order after expanding everything is the item checked.
		assertEquals(ImageFactory.BEFORE_ADVICE.getImage(), item("before()").getImage());
		assertNotEquals(ImageFactory.ASPECT.getImage(), item("Audit").getImage());
		assertTrue(item("Audit").getImage() != null);
	}

	@Test
	public void expandAllAndCollapseAll() {
		// Collapse first, so the count after expanding does not depend on the expansion that
		// earlier tests left.
		action("Collapse All").run();
		assertEquals(0, viewer.getExpandedElements().length);
		action("Expand All").run();
		// 40 is the number of nodes in EXAMPLE_TREE that have children: the two package levels, 21
		// in the Audit branch and 17 in the Limits branch; it changes when the tree gains or loses
		// such nodes.
		assertEquals(40, viewer.getExpandedElements().length);
	}

	@Test
	public void linkWithEditor() throws Exception {
		final IFile file = project.getFile("src/bank/Audit.aj");
		// The file's text is read only to find offsets, so the test keeps working when Audit.aj is
		// edited.
		final String text = new String(file.getContents().readAllBytes());
		final ITextEditor editor = (ITextEditor) IDE.openEditor(Projects.page(), file);
		// A zero-length caret on deposits++, which lies inside the before() advice.
		editor.selectAndReveal(text.indexOf("deposits++"), 0);
		final IAction link = action("Link editor");
		// This relies on linking filtering at once for the caret already placed, as
		// ImpactView.setLinkingEnabled does when it is turned on.
		link.setChecked(true);
		link.run();
		try {
			assertEquals("""
					bank
					  bank
					    Audit
					      before()
					        Computation Impact
					          ADDITION
					        State Impact
					          bank.Audit:7
					            Direct State Impact
					              bank.Audit.[deposits]
					                Audit.deposits
					""", Projects.tree(view));
			// Moving the caret alone refilters the tree through the view's selection listener;
			// only the start of the tree is checked.
			editor.selectAndReveal(text.indexOf("account.touch()"), 0);
			assertTrue(Projects.tree(view).startsWith("bank\n  bank\n    Audit\n      after(Account account)\n        Computation Impact\n"), Projects.tree(view));
		} finally {
			// Turns linking off even after a failed assertion, since the other tests share this
			// view.
			link.setChecked(false);
			link.run();
		}
		// With linking off the full tree is back, the same as right after the run.
		assertEquals(RunImpactAnalysisTest.EXAMPLE_TREE, Projects.tree(view));
	}

	@Test
	public void doubleClickEachKindOfNode() {
		// The first Computation Impact, under before(), found after expanding everything; both
		// double-clicks below hit the same first match.
		final TreeItem heading = item("Computation Impact");
		doubleClick("Computation Impact");
		// A double-click on a heading toggles it: the first one collapses it, the second expands
		// it again.
		assertEquals(false, heading.getExpanded());
		doubleClick("Computation Impact");
		assertEquals(true, heading.getExpanded());
		// An advice node selects its declaration, starting at its return type.
		assertTrue(selectedText(doubleClick("around(int amount)")).startsWith("void around(int amount)"));
		// A field node selects just the name in the file that declares the field, though the node
		// sits under Audit.
		assertEquals("lastAccess", selectedText(doubleClick("Account.lastAccess")));
		assertEquals("Account.java", Projects.page().getActiveEditor().getEditorInput().getName());
		// An aspect node selects its name in its own .aj file.
		assertEquals("Audit", selectedText(doubleClick("Audit")));
		assertEquals("Audit.aj", Projects.page().getActiveEditor().getEditorInput().getName());
	}
}
