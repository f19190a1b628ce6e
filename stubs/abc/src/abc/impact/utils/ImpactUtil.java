package abc.impact.utils;

import abc.weaving.aspectinfo.FieldSig;
import abc.weaving.aspectinfo.Formal;
import abc.weaving.aspectinfo.IntertypeConstructorDecl;
import abc.weaving.aspectinfo.IntertypeMethodDecl;
import abc.weaving.aspectinfo.MethodSig;

import soot.SootField;
import soot.SootMethod;

/**
 * Stand-in for abc's impact helpers: the targets of intertype declarations and the modifiers as
 * declared in the sources.
 */
public final class ImpactUtil {
	private ImpactUtil() {}

	public static boolean isThisJoinPointFormal(Formal formal) {
		return formal.getName().startsWith("thisJoinPoint") || formal.getName().startsWith("thisEnclosingJoinPoint");
	}

	public static SootMethod getITDMethodTarget(MethodSig sig) {
		return sig.getMethod();
	}

	public static SootField getITDFieldTarget(FieldSig sig) {
		return sig.getField();
	}

	public static SootMethod getITDConstructorTarget(IntertypeConstructorDecl decl) {
		return decl.getTarget().getMethod();
	}

	public static int getRealModifiers(SootField field) {
		return field.getModifiers();
	}

	public static int getRealModifiers(SootMethod method) {
		return method.getModifiers();
	}

	public static int getRealModifiers(FieldSig sig) {
		return sig.getField().getModifiers();
	}

	public static int getRealModifiers(IntertypeMethodDecl decl) {
		return decl.getTarget().getMethod().getModifiers();
	}

	public static int getRealModifiers(IntertypeConstructorDecl decl) {
		return getITDConstructorTarget(decl).getModifiers();
	}
}
