/*
 * Tree node for one inter-type method, field or constructor declaration, or a declare-parents
 * item. Its constructor chooses the label and icon by checking the concrete InAspect kind, and
 * picks the icon from the declaration's real modifiers. Labels take the form Type.method(params),
 * Type.field or Type(params). getRevealData pairs the owning aspect's source file with the
 * declaration's position, which is what selection matching and marker creation in the factory use.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.FieldName;
import abc.impact.impact.MethodSignature;
import abc.impact.utils.ImpactUtil;
import abc.weaving.aspectinfo.DeclareParentsExt;
import abc.weaving.aspectinfo.FieldSig;
import abc.weaving.aspectinfo.InAspect;
import abc.weaving.aspectinfo.IntertypeConstructorDecl;
import abc.weaving.aspectinfo.IntertypeFieldDecl;
import abc.weaving.aspectinfo.IntertypeMethodDecl;
import abc.weaving.aspectinfo.MethodSig;

import ca.mcgill.sable.abc.impact.visualizer.util.ImpactPluginUtil;

import java.util.List;

import org.eclipse.core.runtime.Platform;

import soot.Modifier;
import soot.SootField;
import soot.SootMethod;
import soot.Type;

/**
 * The TreeNode of <code>InAspect</code>.
 */
public final class InAspectTreeNode extends AbstractTreeNode implements
		IActPosition {
	private final InAspect inAspect;

	public InAspectTreeNode(final ITreeNode parent, final InAspect inAspect) {
		super(parent);
		this.inAspect = inAspect;
		if (inAspect instanceof IntertypeMethodDecl) {
			final IntertypeMethodDecl methodDecl = (IntertypeMethodDecl) inAspect;
			final MethodSig mSig = methodDecl.getTarget();
			final SootMethod sm = ImpactUtil.getITDMethodTarget(mSig);
			final MethodSignature mSign = new MethodSignature(sm);
			final StringBuffer nameb = new StringBuffer();
			nameb.append(sm.getDeclaringClass().getShortName());
			nameb.append('.');
			nameb.append(mSign.getMethodName());
			nameb.append('(');
			final List<Type> types = mSign.getParams();
			// Each parameter type is followed by a comma, and the last comma is cut off
			// afterwards. Parameters int and String give "int,String," and then "int,String"; no
			// parameters give "()".
			for (final Type type : types) {
				nameb.append(type);
				nameb.append(",");
			}
			if (!types.isEmpty()) {
				nameb.setLength(nameb.length() - 1);
			}
			nameb.append(')');
			name = nameb.toString();
			final int realMod = ImpactUtil.getRealModifiers(methodDecl);
			// Any modifier that is neither private nor public, such as protected or package
			// access, falls through to the default icon.
			if (Modifier.isPrivate(realMod)) {
				image = ImageFactory.ITDMETHOD_PRI.getImage();

			} else if (Modifier.isPublic(realMod)) {
				image = ImageFactory.ITDMETHOD_PUB.getImage();
			} else {
				image = ImageFactory.ITDMETHOD_DEF.getImage();
			}
		} else if (inAspect instanceof IntertypeFieldDecl) {
			final IntertypeFieldDecl fieldDecl = (IntertypeFieldDecl) inAspect;
			final FieldSig itdFieldSig = fieldDecl.getTarget();
			final SootField sf = ImpactUtil.getITDFieldTarget(itdFieldSig);
			final FieldName fieldName = new FieldName(sf);
			final StringBuffer nameb = new StringBuffer();
			nameb.append(sf.getDeclaringClass().getShortName());
			nameb.append('.');
			nameb.append(fieldName.getFieldName());
			name = nameb.toString();
			final int realMod = ImpactUtil.getRealModifiers(itdFieldSig);
			if (Modifier.isPrivate(realMod)) {
				image = ImageFactory.ITDFIELD_PRI.getImage();
			} else if (Modifier.isPublic(realMod)) {
				image = ImageFactory.ITDFIELD_PUB.getImage();
			} else {
				image = ImageFactory.ITDFIELD_DEF.getImage();
			}
		} else if (inAspect instanceof IntertypeConstructorDecl) {
			final IntertypeConstructorDecl conDecl = (IntertypeConstructorDecl) inAspect;
			final SootMethod sm = ImpactUtil.getITDConstructorTarget(conDecl);
			final MethodSignature mSign = new MethodSignature(sm);
			final StringBuffer nameb = new StringBuffer();
			nameb.append(sm.getDeclaringClass().getShortName());
			nameb.append('(');
			final List<Type> types = mSign.getParams();
			for (final Type type : types) {
				nameb.append(type);
				nameb.append(",");
			}
			if (!types.isEmpty()) {
				nameb.setLength(nameb.length() - 1);
			}
			nameb.append(')');
			name = nameb.toString();
			final int realMod = ImpactUtil.getRealModifiers(conDecl);
			if (Modifier.isPrivate(realMod)) {
				image = ImageFactory.ITDCONSTRUCTOR_DEF.getImage();
			} else if (Modifier.isPublic(realMod)) {
				image = ImageFactory.ITDCONSTRUCTOR_PUB.getImage();
			} else {
				image = ImageFactory.ITDCONSTRUCTOR_DEF.getImage();
			}
		} else if (inAspect instanceof DeclareParentsExt) {
			final DeclareParentsExt pe = (DeclareParentsExt) inAspect;
			// For example, the label reads "declare parents: <pattern> extends Parent", using the
			// parent class's short name.
			name = "declare parents: " + pe.getPattern().getPattern()
					+ " extends " + pe.getParent().getSootClass().getShortName();
			image = ImageFactory.DEC_PARENTS.getImage();
		} else {
			// Unknown kinds get a diagnostic label naming both classes, and no image is set in
			// this branch.
			name = this.getClass() + ": unknow InAspect "
					+ inAspect.getClass();
		}
	}

	public InAspect getInAspect() {
		return inAspect;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(final Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * A new RevealData is built on each call. The file comes from the declaring aspect, and the
	 * position comes from the declaration itself.
	 */
	public RevealData getRevealData() {
		return new RevealData(ImpactPluginUtil.getFileFrom(inAspect
				.getAspect()), inAspect.getPosition());
	}
}
