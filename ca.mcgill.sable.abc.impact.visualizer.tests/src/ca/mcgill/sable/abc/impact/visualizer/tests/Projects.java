/*
 * Helpers that every UI test uses in this order: importProject copies a data folder into the
 * workspace and opens it, run opens the Impact view and starts the analysis action on that
 * project, then pumps UI events until the job ends, and tree or item read the resulting SWT tree.
 * All of them run on the UI thread, since they call Display.getCurrent and read widgets.
 */
package ca.mcgill.sable.abc.impact.visualizer.tests;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/** Test helpers: projects imported into the workspace, the analysis run as its popup action runs it. */
final class Projects {
	/**
	 * The id passed to showView; an id that no view registers makes showView fail.
	 */
	static final String VIEW_ID = "ca.mcgill.sable.abc.impact.visualizer.views.ImpactView";

	private Projects() {}

	/**
	 * The page used to show views and to find the active editor.
	 */
	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** Imports a copy of a project folder into the workspace, as File > Import > Existing Projects does. */
	static IProject importProject(String folder) throws Exception {
		final IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final Path source = Paths.get(folder);
		// The name comes from the folder's .project file, not from the folder, and the copy is
		// placed under that name in the workspace root.
		final String name = workspace.loadProjectDescription(new org.eclipse.core.runtime.Path(folder + "/.project")).getName();
		final Path target = workspace.getRoot().getLocation().toFile().toPath().resolve(name);
		// Files.walk lists each folder before its contents, so copying a folder first creates it
		// empty for its files. Files already there are kept, so the several test classes that
		// import the example project do not fail on the second import.
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator)
				if (!Files.exists(target.resolve(source.relativize(file).toString())))
					Files.copy(file, target.resolve(source.relativize(file).toString()));
		}
		final IProject project = workspace.getRoot().getProject(name);
		// Created only when the workspace does not know the project yet; open and refresh run
		// every time so that copied files are seen.
		if (!project.exists()) project.create(workspace.loadProjectDescription(new org.eclipse.core.runtime.Path(target.resolve(".project").toString())), null);
		project.open(null);
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		return project;
	}

	/** Runs the popup action on the project, from the Impact view, and waits for its job. */
	static IViewPart run(IProject project) throws Exception {
		// The delegate is driven in the same order as the workbench drives it: the view as active
		// part, then a selection holding the project, then run.
		final IViewPart view = page().showView(VIEW_ID);
		final RunImpactAnalysisActionDelegate action = new RunImpactAnalysisActionDelegate();
		action.setActivePart(null, view);
		action.selectionChanged(null, new StructuredSelection(project));
		action.run(null);
		// Pumps UI events at least once and then until no job named Impact Analysis remains, so
		// the job's UI work, including any dialog, runs on this thread; the name must match the
		// plugin's job name.
		do {
			while (Display.getCurrent().readAndDispatch()) {
				// let the job's UI work run
			}
		} while (Stream.of(Job.getJobManager().find(null)).anyMatch(job -> job.getName().equals("Impact Analysis")));
		return view;
	}

	static TreeViewer viewer(IViewPart view) {
		// ImpactView.createPartControl sets its TreeViewer as the site's selection provider, and
		// this cast relies on that.
		return (TreeViewer) view.getSite().getSelectionProvider();
	}

	/** The labels of the view's expanded tree, one a line, indented by depth. */
	static String tree(IViewPart view) {
		// JFace creates child TreeItems only when their parent is expanded, so expanding first
		// makes the text cover every node.
		viewer(view).expandAll();
		final StringBuilder text = new StringBuilder();
		for (TreeItem item : viewer(view).getTree().getItems()) append(item, "", text);
		return text.toString();
	}

	/** The first item of that text among the items that the tree has made. */
	static TreeItem item(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			// Depth-first, pre-order: a matching parent wins over its children, and earlier
			// siblings over later ones.
			final TreeItem found = item.getText().equals(text) ? item : item(item.getItems(), text);
			if (found != null) return found;
		}
		return null;
	}

	private static void append(TreeItem item, String indent, StringBuilder text) {
		// Two spaces per depth and a newline after every line, the last one included, to match the
		// tests' text blocks.
		text.append(indent).append(item.getText()).append('\n');
		for (TreeItem child : item.getItems()) append(child, indent + "  ", text);
	}
}
