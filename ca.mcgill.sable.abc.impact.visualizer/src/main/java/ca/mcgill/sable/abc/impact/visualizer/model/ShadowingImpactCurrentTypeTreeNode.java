/*
 * Shows the shadowing field as found in the current type of a shadowing impact. The constructor
 * labels it by fully qualified class plus field name, picks a field icon from the Soot field's
 * real modifiers, and links it to the JDT field if present, otherwise to the class. All of this is
 * fixed after construction.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.ShadowingImpact;
import abc.impact.utils.ImpactUtil;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;
import ca.mcgill.sable.abc.impact.visualizer.util.ImpactPluginUtil;

import java.lang.reflect.Modifier;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IField;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.ui.ISharedImages;
import org.eclipse.jdt.ui.JavaUI;

import soot.SootClass;
import soot.SootField;

/**
 * A <code>TreeNode</code> that displays the field of the current type of a
 * shadowing impact.
 */
public final class ShadowingImpactCurrentTypeTreeNode extends
		AbstractTreeNode implements IActJavaElement, IProvideJavaElementImage {

	private final ShadowingImpact shadowingImpact;

	private final SootClass currentType;

	private final IJavaElement jEle;

	public ShadowingImpactCurrentTypeTreeNode(final ITreeNode parent,
			final ShadowingImpact shadowingImpact, final SootClass currentType) {
		super(parent);
		this.shadowingImpact = shadowingImpact;
		this.currentType = currentType;

		this.name = currentType.getName() + "." + shadowingImpact.getFieldName();
		// The default is public. So if getField or getRealModifiers throws for any reason, the
		// node gets the public field icon instead of failing.
		int mod = Modifier.PUBLIC;
		try {
			final SootField sf = currentType
					.getField(shadowingImpact.getFieldName());
			mod = ImpactUtil.getRealModifiers(sf);
		} catch (final Exception e) {
			// field not resolvable: keep showing it as public
		}
		// Checks run public, then protected, then private. Package access falls to the default
		// field icon.
		if (Modifier.isPublic(mod))
			this.image = JavaUI.getSharedImages().getImage(
					ISharedImages.IMG_FIELD_PUBLIC);
		else if (Modifier.isProtected(mod))
			this.image = JavaUI.getSharedImages().getImage(
					ISharedImages.IMG_FIELD_PROTECTED);
		else if (Modifier.isPrivate(mod))
			this.image = JavaUI.getSharedImages().getImage(
					ISharedImages.IMG_FIELD_PRIVATE);
		else
			this.image = JavaUI.getSharedImages().getImage(
					ISharedImages.IMG_FIELD_DEFAULT);
		// The element stays null only when the type itself is not found in the current project.
		IJavaElement element = null;
		final IType jType = (IType) ImpactPluginUtil.findJavaType(
				RunImpactAnalysisActionDelegate.getCurrentProject(),
				currentType.getName());
		if (jType != null) {
			final IField jField = jType.getField(shadowingImpact.getFieldName());
			// getField returns a handle even for a missing field, so exists() decides. When the
			// field is absent, the node still links to the type.
			if (jField.exists())
				element = jField;
			else
				element = jType;
		}
		this.jEle = element;
	}

	public ShadowingImpact getShadowingImpact() {
		return this.shadowingImpact;
	}

	public SootClass getCurrentType() {
		return this.currentType;
	}

	public IJavaElement getJavaElement() {
		return this.jEle;
	}

	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

}
