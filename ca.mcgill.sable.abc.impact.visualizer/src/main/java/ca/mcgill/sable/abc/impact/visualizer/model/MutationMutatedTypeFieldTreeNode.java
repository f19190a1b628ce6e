/*
 * Shows a mutated field as seen through one particular type, as the node for a (mutation, type)
 * pair. The constructor builds the label and resolves only that type in the current project.
 * Resolution errors are printed and leave no linked element.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.Mutation;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

import soot.Type;

/**
 * A <code>TreeNode</code> that displays a field involved in a mutation impact.
 */

public final class MutationMutatedTypeFieldTreeNode extends AbstractTreeNode
		implements IActJavaElement {

	private final Mutation mutation;

	private final Type mutatedType;

	private final IJavaElement jEle;

	public MutationMutatedTypeFieldTreeNode(final ITreeNode parent,
			final Mutation mutation, final Type type) {
		super(parent);
		this.mutation = mutation;
		this.mutatedType = type;
		// The field name is bracketed after the type: type a.B with field count gives
		// "a.B.[count]".
		name = mutatedType + ".[" + mutation.getMutatedFieldName() + "]";
		image = ImageFactory.STATE_FIELD.getImage();

		IJavaElement ret = null;
		try {
			final IJavaProject jProject = JavaCore
					.create(RunImpactAnalysisActionDelegate
							.getCurrentProject());
			// The Soot type's string form is used as the fully qualified name for lookup. findType
			// gives null when no such type exists, so jEle may be null even without an exception.
			ret = jProject.findType(mutatedType.toString());
		} catch (final JavaModelException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		this.jEle = ret;
	}

	public Mutation getMutation() {
		return mutation;
	}

	public Type getMutatedType() {
		return mutatedType;
	}

	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public IJavaElement getJavaElement() {
		return jEle;
	}

}
