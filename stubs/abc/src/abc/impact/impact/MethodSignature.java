package abc.impact.impact;

import java.util.List;

import soot.SootMethod;
import soot.Type;

/** Stand-in for abc's method signature: the method's name and parameter types. */
public class MethodSignature {
	private final SootMethod method;

	public MethodSignature(SootMethod method) {
		this.method = method;
	}

	public String getMethodName() {
		return method.getName();
	}

	public List<Type> getParams() {
		return method.getParameterTypes();
	}
}
