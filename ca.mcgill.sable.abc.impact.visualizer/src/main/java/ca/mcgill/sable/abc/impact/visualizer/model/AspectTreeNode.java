/*
 * Wraps an aspect as a tree node labelled with its simple name and shown with the aspect icon. The
 * matching Java type is looked up in the current project once, at construction, and is returned to
 * callers that open the element or take its image and text.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.weaving.aspectinfo.Aspect;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;
import ca.mcgill.sable.abc.impact.visualizer.util.ImpactPluginUtil;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IJavaElement;

public final class AspectTreeNode
	extends AbstractTreeNode
	implements IActJavaElement, IProvideJavaElementImage, IProvideJavaElementText {
	private final Aspect aspect;
	private final IJavaElement jEle;
	
	public AspectTreeNode(ITreeNode parent, Aspect aspect) {
		super(parent);
		this.aspect = aspect;
		// Keeps the text after the last dot, so p.q.A gives A. A name with no dot is kept whole,
		// because lastIndexOf returns -1 and the substring then starts at 0.
		this.name = aspect.getName().substring(aspect.getName().lastIndexOf(".") + 1);
		this.image = ImageFactory.ASPECT.getImage();
		this.jEle = ImpactPluginUtil.findAjType(RunImpactAnalysisActionDelegate.getCurrentProject(), aspect.getName());
	}
	
	public Aspect getAspect() {
		return aspect;
	}
	
	@SuppressWarnings("unchecked")
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public IJavaElement getJavaElement() {
		return this.jEle;
	}
}
