/*
 * Wraps a Java project as a collapsible tree node that carries no label or image of its own. The
 * project itself is exposed both as its Java element and through adaptation.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;

/**
 * An <code>TreeNode</code> that displays a project.
 */

public final class ProjectTreeNode extends AbstractTreeNode implements
		IActCollapse, IProvideJavaElementImage, IProvideJavaElementText {
	
	private IJavaProject javaProject;

	public ProjectTreeNode(final ITreeNode parent,
			final IJavaProject jProject) {
		super(parent);
		// A null project fails here, so javaProject is never null.
		Assert.isNotNull(jProject);
		this.javaProject = jProject;
	}

	public IJavaProject getJavaProject() {
		return javaProject;
	}

	public Object getAdapter(final Class adapter) {
		// Unlike the other nodes, this does not use the adapter manager. It returns the project
		// only when it is an instance of the requested class, and null for every other request.
		if (adapter.isInstance(javaProject)) {
			return javaProject;
		}
		return null;
	}

	public IJavaElement getJavaElement() {
		return javaProject;
	}
}
