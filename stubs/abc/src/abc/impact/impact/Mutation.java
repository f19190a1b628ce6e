package abc.impact.impact;

import java.util.List;

import polyglot.util.Position;

import soot.SootClass;
import soot.Type;

/**
 * Stand-in for abc's mutation: a write of a field, the types whose state it changes, the class
 * that declares the field (null when unknown) and the position of the write.
 */
public class Mutation {
	private final String mutatedFieldName;
	private final SootClass mutatedFieldDeclClass;
	private final List<Type> mutatedTypes;
	private final Position position;

	public Mutation(String mutatedFieldName, SootClass mutatedFieldDeclClass, List<Type> mutatedTypes, Position position) {
		this.mutatedFieldName = mutatedFieldName;
		this.mutatedFieldDeclClass = mutatedFieldDeclClass;
		this.mutatedTypes = mutatedTypes;
		this.position = position;
	}

	public String getMutatedFieldName() { return mutatedFieldName; }
	public SootClass getMutatedFieldDeclClass() { return mutatedFieldDeclClass; }
	public List<Type> getMutatedTypes() { return mutatedTypes; }
	public Position getPosition() { return position; }
}
