/*
 * Represents the current (post-change) method of a lookup change as a tree node. The constructor
 * computes everything once from the change's current Soot method: a label from its declaring
 * class, name and parameter types; a JDT visibility icon from its real modifiers; and the matching
 * element in the current project. The impact, change and resolved element are then fixed and
 * served by getters. Adapter requests go to the platform adapter manager.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.LookupChange;
import abc.impact.impact.LookupImpact;
import abc.impact.impact.MethodSignature;
import abc.impact.utils.ImpactUtil;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;
import ca.mcgill.sable.abc.impact.visualizer.util.ImpactPluginUtil;

import java.lang.reflect.Modifier;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.ui.ISharedImages;
import org.eclipse.jdt.ui.JavaUI;

import soot.SootMethod;
import soot.Type;

/**
 * A <code>TreeNode</code> that displays the current method of a lookup
 * change.
 */
public final class LookupImpactCurrentTypeTreeNode extends AbstractTreeNode
		implements IActJavaElement, IProvideJavaElementImage {

	private final LookupImpact lookupImpact;

	private final LookupChange lookupChange;

	private final IJavaElement jEle;

	public LookupImpactCurrentTypeTreeNode(final ITreeNode parent,
			final LookupImpact lookupImpact, final LookupChange lookupChange) {
		super(parent);
		this.lookupImpact = lookupImpact;
		this.lookupChange = lookupChange;

		final SootMethod currentMethod = lookupChange.getCurrentMethod();
		final MethodSignature mSig = new MethodSignature(currentMethod);
		final List<Type> params = mSig.getParams();
		final StringBuffer nameb = new StringBuffer();
		nameb.append(currentMethod.getDeclaringClass().getName());
		// Constructors are shown by class name alone, so their Soot name never appears: a
		// constructor of a.B taking int and String is labelled "a.B(int,java.lang.String)", while
		// a method m is labelled "a.B.m(...)".
		if (!mSig.getMethodName().equals(
				SootMethod.constructorName)) {
			nameb.append(".");
			nameb.append(mSig.getMethodName());
		}
		nameb.append('(');
		for (final Type type : params) {
			nameb.append(type);
			nameb.append(',');
		}
		// This drops the trailing comma the loop appended. It is skipped for an empty list, where
		// it would otherwise cut off the '(' and give "a.B.m)" instead of "a.B.m()".
		if (!params.isEmpty()) {
			nameb.setLength(nameb.length() - 1);
		}
		nameb.append(')');
		this.name = nameb.toString();
		final int mod = ImpactUtil.getRealModifiers(currentMethod);
		// Visibility is tested as public, then protected, then private. Anything left, which is
		// package access, gets the default icon.
		if (Modifier.isPublic(mod))
			this.image = JavaUI.getSharedImages().getImage(
					ISharedImages.IMG_OBJS_PUBLIC);
		else if (Modifier.isProtected(mod))
			this.image = JavaUI.getSharedImages().getImage(
					ISharedImages.IMG_OBJS_PROTECTED);
		else if (Modifier.isPrivate(mod))
			this.image = JavaUI.getSharedImages().getImage(
					ISharedImages.IMG_OBJS_PRIVATE);
		else
			this.image = JavaUI.getSharedImages().getImage(
					ISharedImages.IMG_OBJS_DEFAULT);

		// The element narrows step by step. It is null when the declaring type is not found in the
		// project, the type when no method with the converted parameter types exists, and the
		// method when one does.
		IJavaElement element = null;
		final IType jType = (IType) ImpactPluginUtil.findJavaType(
				RunImpactAnalysisActionDelegate.getCurrentProject(),
				currentMethod.getDeclaringClass().getName());
		if (jType != null) {
			element = jType;
			final String[] jParams = new String[params.size()];
			// Each Soot parameter type is converted to JDT signature form so that getMethod can
			// match the source method by its parameter list.
			for (int i = 0; i < params.size(); i++)
				jParams[i] = ImpactPluginUtil.toJDTType(params.get(i));
			final IMethod jMethod = jType.getMethod(mSig.getMethodName(),
					jParams);
			// getMethod only builds a handle, so exists() is what decides whether the method is
			// really present in the source.
			if (jMethod.exists())
				element = jMethod;
		}
		this.jEle = element;
	}

	public LookupImpact getLookupImpact() {
		return this.lookupImpact;
	}

	public LookupChange getLookupChange() {
		return this.lookupChange;
	}

	public IJavaElement getJavaElement() {
		return this.jEle;
	}

	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

}
