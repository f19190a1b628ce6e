/*
 * Shows the class that declares a mutated field, labelled as short class name plus field name. The
 * constructor resolves the class and field in the current project's Java model, and the node links
 * to the field when it exists, otherwise to the class. Any lookup failure is printed and leaves no
 * linked element.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.Mutation;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.ISharedImages;
import org.eclipse.jdt.ui.JavaUI;

import soot.SootClass;

/**
 * A <code>TreeNode</code> that displays the declaring type of a field that was
 * mutated from a mutation impact.
 */
public final class MutationMutatedTypeFieldDeclClassTreeNode extends
		AbstractTreeNode implements IActJavaElement,
		IProvideJavaElementImage {

	private final Mutation mutation;

	private final IJavaElement jEle;

	public MutationMutatedTypeFieldDeclClassTreeNode(final ITreeNode parent,
			final Mutation mutation) {
		super(parent);
		this.mutation = mutation;
		final SootClass declClass = this.mutation
				.getMutatedFieldDeclClass();
		// The short name is used, so a field count declared in a.B is labelled "B.count".
		this.name = declClass.getShortName() + "."
				+ this.mutation.getMutatedFieldName();
		// The public field icon is always used, whatever the field's real modifiers are.
		this.image = JavaUI.getSharedImages().getImage(
				ISharedImages.IMG_FIELD_PUBLIC);

		// The element becomes the type as soon as findType returns, and is narrowed to the field
		// only if the field exists. If findType returns null, the getField call throws, and the
		// broad catch leaves the element null.
		IJavaElement element = null;
		try {
			final IJavaProject jProject = JavaCore
					.create(RunImpactAnalysisActionDelegate
							.getCurrentProject());
			final IType jType = jProject.findType(declClass.getName());
			element = jType;
			final IField jField = jType.getField(this.mutation
					.getMutatedFieldName());
			if (jField != null && jField.exists())
				element = jField;
		} catch (final JavaModelException e) {
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		this.jEle = element;
	}

	public IJavaElement getJavaElement() {
		return this.jEle;
	}

	public Mutation getMutation() {
		return this.mutation;
	}

	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
