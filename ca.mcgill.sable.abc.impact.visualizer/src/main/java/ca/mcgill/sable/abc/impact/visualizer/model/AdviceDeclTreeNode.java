/*
 * Wraps an advice declaration as a tree node whose label is the advice spec followed by its
 * parameter list and whose icon shows the advice kind. It calls super(parent), so it is added to
 * the parent's children before its own fields are set; it then fills in the name and image itself.
 * getRevealData pairs the aspect's file with the advice's position so the source can be opened
 * there.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.utils.ImpactUtil;
import abc.weaving.aspectinfo.AdviceDecl;
import abc.weaving.aspectinfo.AdviceSpec;
import abc.weaving.aspectinfo.AfterAdvice;
import abc.weaving.aspectinfo.AroundAdvice;
import abc.weaving.aspectinfo.BeforeAdvice;
import abc.weaving.aspectinfo.Formal;

import ca.mcgill.sable.abc.impact.visualizer.util.ImpactPluginUtil;

import java.util.List;

import org.eclipse.core.runtime.Platform;

public final class AdviceDeclTreeNode
	extends AbstractTreeNode
	implements IActPosition {
	private final AdviceDecl adviceDecl;
	
	public AdviceDeclTreeNode(ITreeNode parent, AdviceDecl adviceDecl) {
		super(parent);
		
		// advice declaration
		this.adviceDecl = adviceDecl;

		// advice declaration name
		StringBuffer nameb = new StringBuffer();
		nameb.append(adviceDecl.getAdviceSpec().toString());
		
		nameb.append('(');
		List<Formal> formals = adviceDecl.getFormals();
		// thisJoinPoint formals are left out of the label. Each kept formal is followed by ", ",
		// and the last pair is cut off. For example, formals a, thisJoinPoint, b give "a, b, ",
		// which is trimmed to "(a, b)". With no kept formals the flag stays true and the label
		// ends in "()".
		boolean emptyFormalStr = true;
		for (Formal formal : formals) {
			if (!ImpactUtil.isThisJoinPointFormal(formal)) {
				nameb.append(formal);
				nameb.append(", ");
				emptyFormalStr = false;
			}
		}
		if (!emptyFormalStr) {
			nameb.setLength(nameb.length() - 2);
		}
		nameb.append(')');
		
		this.name = nameb.toString();
		
		// advice declaration image
		AdviceSpec adSpec = adviceDecl.getAdviceSpec();
		// Three separate checks are made. If the spec is none of these kinds, the image stays
		// null, because the one-argument super constructor does not set it.
		if (adSpec instanceof AroundAdvice)
			this.image = ImageFactory.AROUND_ADVICE.getImage();
		if (adSpec instanceof BeforeAdvice)
			this.image = ImageFactory.BEFORE_ADVICE.getImage();
		if (adSpec instanceof AfterAdvice)
			this.image = ImageFactory.AFTER_ADVICE.getImage();
	}
	
	public AdviceDecl getAdviceDecl() {
		return adviceDecl;
	}

	@SuppressWarnings({ "unchecked"})
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
	
	public RevealData getRevealData() {
		return new RevealData(
				ImpactPluginUtil.getFileFrom(this.adviceDecl.getAspect()),
				this.adviceDecl.getPosition());
	}
}
