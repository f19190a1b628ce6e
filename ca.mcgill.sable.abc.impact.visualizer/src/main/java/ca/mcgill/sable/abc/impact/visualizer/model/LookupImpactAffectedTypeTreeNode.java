/*
 * Holds one lookup impact as a tree node. The constructor builds a label from the looked-up
 * method's type, name and parameter types, and resolves the matching Java type in the current
 * project. That type is returned as the node's Java element.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.LookupImpact;
import abc.impact.impact.LookupMethod;
import abc.impact.impact.MethodSignature;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;
import ca.mcgill.sable.abc.impact.visualizer.util.ImpactPluginUtil;

import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IJavaElement;

import soot.SootMethod;
import soot.Type;

/**
 * The TreeNode of <code>List<LookupChange></code> of <code>LookupImpact</code>.
 */
public final class LookupImpactAffectedTypeTreeNode extends AbstractTreeNode
		implements IActJavaElement {
	private final LookupImpact lookupImpact;
	private final IJavaElement jEle;

	/**
	 * Label format is "[Type].method(params)". For constructors ("<init>") the method part is left
	 * out, giving e.g. "[A](int)".
	 */
	public LookupImpactAffectedTypeTreeNode(final ITreeNode parent,
			final LookupImpact lookupImpact) {
		super(parent);
		this.lookupImpact = lookupImpact;
		final LookupMethod lookupMethod = lookupImpact.getLookupMethod();
		final StringBuffer nameb = new StringBuffer();
		nameb.append('[');
		nameb.append(lookupMethod.getType().getName());
		nameb.append("]");
		final MethodSignature mSig = lookupMethod.getMSig();
		// Constructors, named by SootMethod.constructorName, skip the ".name" part of the label.
		if (!mSig.getMethodName().equals(SootMethod.constructorName)) {
			nameb.append(".");
			nameb.append(mSig.getMethodName());
		}
		nameb.append('(');
		final List<Type> params = mSig.getParams();
		for (final Type type : params) {
			nameb.append(type);
			nameb.append(',');
		}
		// Drops the trailing comma. Example: params int and String give "int,String," trimmed to
		// "int,String". The guard keeps an empty list as "()" instead of cutting the opening
		// parenthesis.
		if (!params.isEmpty()) {
			nameb.setLength(nameb.length() - 1);
		}
		nameb.append(')');
		name = nameb.toString();
		image = ImageFactory.LOOKUP_METHOD.getImage();
		// Resolved once here against the project current at construction time; it is not looked up
		// again later.
		jEle = ImpactPluginUtil.findJavaType(RunImpactAnalysisActionDelegate
				.getCurrentProject(), lookupImpact.getLookupMethod().getType()
				.getName());
	}

	public LookupImpact getLookupImpact() {
		return lookupImpact;
	}

	public IJavaElement getJavaElement() {
		return jEle;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(final Class adapter) {
		// Hands adaptation to the platform adapter manager, so adapters registered for this node
		// class apply.
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * Returns false, as does provideJavaElementText below.
	 */
	public boolean provideJavaElementImage() {
		return false;
	}

	public boolean provideJavaElementText() {
		return false;
	}
}
