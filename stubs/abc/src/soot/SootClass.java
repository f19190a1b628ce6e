package soot;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for soot's class, as the abc compiler stand-in hands it out: a type declared in the
 * analysed sources with its fields and methods, intertype members included.
 */
public class SootClass {
	private final String name;
	private final List<SootField> fields = new ArrayList<SootField>();
	private final List<SootMethod> methods = new ArrayList<SootMethod>();

	public SootClass(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		// Also cuts at '$': "a.Outer$Inner" gives "Inner", whereas soot's getShortName cuts only
		// at '.', giving "Outer$Inner".
		return name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf('$')) + 1);
	}

	public RefType getType() {
		return new RefType(name);
	}

	public List<SootField> getFields() {
		return fields;
	}

	public List<SootMethod> getMethods() {
		return methods;
	}

	public boolean declaresField(String fieldName) {
		for (SootField field : fields)
			if (field.getName().equals(fieldName)) return true;
		return false;
	}

	/** Like soot, it throws when the class declares no such field. */
	public SootField getField(String fieldName) {
		for (SootField field : fields)
			if (field.getName().equals(fieldName)) return field;
		throw new RuntimeException("No field " + fieldName + " in class " + name);
	}

	public String toString() {
		return name;
	}
}
