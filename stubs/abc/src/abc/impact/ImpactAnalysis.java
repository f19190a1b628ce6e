/*
 * Fills the impact database from Java and AspectJ source files. run parses every file and stops
 * before recording anything if a file cannot be read or has a syntax error. It then makes two
 * passes over the types: declare registers a class for every type and nested type, so that names
 * can be resolved; members records supertypes, fields, methods and the impact entries of each
 * aspect. The shadowing, lookup and state checks are queued as rules and run only once all members
 * exist, because they walk supertypes and subtypes across the whole class graph. Results go into
 * the static package map of ImpactDatabase.
 */
package abc.impact;

import abc.impact.impact.AdviceImpact;
import abc.impact.impact.AspectImpact;
import abc.impact.impact.ComputationImpact;
import abc.impact.impact.ComputationImpact.ComputationImpactType;
import abc.impact.impact.InAspectImpact;
import abc.impact.impact.LookupChange;
import abc.impact.impact.LookupImpact;
import abc.impact.impact.LookupMethod;
import abc.impact.impact.MethodSignature;
import abc.impact.impact.Mutation;
import abc.impact.impact.ReferredPlace;
import abc.impact.impact.ShadowingImpact;
import abc.impact.impact.StateImpact;
import abc.weaving.aspectinfo.AbcClass;
import abc.weaving.aspectinfo.AdviceDecl;
import abc.weaving.aspectinfo.AdviceSpec;
import abc.weaving.aspectinfo.AfterAdvice;
import abc.weaving.aspectinfo.AroundAdvice;
import abc.weaving.aspectinfo.Aspect;
import abc.weaving.aspectinfo.BeforeAdvice;
import abc.weaving.aspectinfo.ClassnamePattern;
import abc.weaving.aspectinfo.DeclareParentsExt;
import abc.weaving.aspectinfo.FieldSig;
import abc.weaving.aspectinfo.Formal;
import abc.weaving.aspectinfo.IntertypeConstructorDecl;
import abc.weaving.aspectinfo.IntertypeFieldDecl;
import abc.weaving.aspectinfo.IntertypeMethodDecl;
import abc.weaving.aspectinfo.MethodSig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.org.eclipse.jdt.core.JavaCore;
import org.aspectj.org.eclipse.jdt.core.compiler.IProblem;
import org.aspectj.org.eclipse.jdt.core.dom.AST;
import org.aspectj.org.eclipse.jdt.core.dom.ASTNode;
import org.aspectj.org.eclipse.jdt.core.dom.ASTParser;
import org.aspectj.org.eclipse.jdt.core.dom.AbstractTypePattern;
import org.aspectj.org.eclipse.jdt.core.dom.AdviceDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.AfterReturningAdviceDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.AfterThrowingAdviceDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.AjASTVisitor;
import org.aspectj.org.eclipse.jdt.core.dom.AroundAdviceDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.AspectDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.Assignment;
import org.aspectj.org.eclipse.jdt.core.dom.BeforeAdviceDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.Block;
import org.aspectj.org.eclipse.jdt.core.dom.CatchClause;
import org.aspectj.org.eclipse.jdt.core.dom.CompilationUnit;
import org.aspectj.org.eclipse.jdt.core.dom.ConditionalExpression;
import org.aspectj.org.eclipse.jdt.core.dom.DeclareParentsDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.DoStatement;
import org.aspectj.org.eclipse.jdt.core.dom.EnhancedForStatement;
import org.aspectj.org.eclipse.jdt.core.dom.Expression;
import org.aspectj.org.eclipse.jdt.core.dom.FieldAccess;
import org.aspectj.org.eclipse.jdt.core.dom.FieldDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.ForStatement;
import org.aspectj.org.eclipse.jdt.core.dom.IfStatement;
import org.aspectj.org.eclipse.jdt.core.dom.InterTypeFieldDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.InterTypeMethodDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.MethodDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.MethodInvocation;
import org.aspectj.org.eclipse.jdt.core.dom.PostfixExpression;
import org.aspectj.org.eclipse.jdt.core.dom.PrefixExpression;
import org.aspectj.org.eclipse.jdt.core.dom.QualifiedName;
import org.aspectj.org.eclipse.jdt.core.dom.SimpleName;
import org.aspectj.org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.Statement;
import org.aspectj.org.eclipse.jdt.core.dom.SwitchStatement;
import org.aspectj.org.eclipse.jdt.core.dom.ThisExpression;
import org.aspectj.org.eclipse.jdt.core.dom.TypeDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.VariableDeclarationExpression;
import org.aspectj.org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.aspectj.org.eclipse.jdt.core.dom.VariableDeclarationStatement;
import org.aspectj.org.eclipse.jdt.core.dom.WhileStatement;

import polyglot.util.Position;

import soot.Modifier;
import soot.SootClass;
import soot.SootField;
import soot.SootMethod;
import soot.Type;

/**
 * Stand-in for the abc compiler's impact analysis extension (abc.impact). It parses the given Java
 * and AspectJ sources with the AspectJ parser and fills the impact database by plain rules,
 * matching types, fields and methods by name within the given files:
 * <ul>
 * <li>shadowing: an intertype field f on T hides the f of the nearest supertype of T that
 * declares one, in T and in each subtype of T that does not declare f itself;</li>
 * <li>lookup: an intertype method (constructor) on T competes with the nearest other method of T
 * or its supertypes (other constructor of T) of that name and arity, from each place where both
 * are visible;</li>
 * <li>computation: before and after advice add; around advice eliminates (empty body), replaces
 * (no proceed), adds (one proceed), replaces conditionally (one proceed inside a condition, loop
 * or catch) or mixes (several proceeds);</li>
 * <li>state: each advice statement that writes fields, itself or through the source methods that
 * it calls (by name and arity, followed transitively).</li>
 * </ul>
 */
public final class ImpactAnalysis {
	/** A parsed source file and its package. */
	private static final class Unit {
		final String file;
		final CompilationUnit cu;
		final String pkg;

		Unit(String file, CompilationUnit cu) {
			this.file = file;
			this.cu = cu;
			this.pkg = cu.getPackage() == null ? "" : cu.getPackage().getName().getFullyQualifiedName();
		}
	}

	/** A method, constructor or advice of the sources, with the class that "this" stands for. */
	private static final class Body {
		final ASTNode node;
		final SootClass self;
		final Unit unit;

		Body(ASTNode node, SootClass self, Unit unit) {
			this.node = node;
			this.self = self;
			this.unit = unit;
		}
	}

	private final Map<String, SootClass> classes = new LinkedHashMap<String, SootClass>();
	private final Map<SootClass, List<SootClass>> supers = new HashMap<SootClass, List<SootClass>>();
	/** Method bodies by "name/arity". */
	private final Map<String, List<Body>> methods = new HashMap<String, List<Body>>();
	private final List<Runnable> rules = new ArrayList<Runnable>();

	public static void reset() {
		ImpactDatabase.reset();
	}

	/** Parses the files; with a syntax error in any of them, prints the errors and reports nothing. */
	public void run(List<String> files) {
		final List<Unit> units = new ArrayList<Unit>();
		boolean errors = false;
		for (String file : files) {
			final Unit unit = parse(file);
			if (unit == null) return;
			for (IProblem problem : unit.cu.getProblems()) {
				if (problem.isError()) {
					System.err.println(file + ":" + problem.getSourceLineNumber() + ": " + problem.getMessage());
					errors = true;
				}
			}
			units.add(unit);
		}
		if (errors) return;
		final Map<TypeDeclaration, SootClass> types = new LinkedHashMap<TypeDeclaration, SootClass>();
		final Map<TypeDeclaration, Unit> unitOf = new HashMap<TypeDeclaration, Unit>();
		for (Unit unit : units)
			for (Object type : unit.cu.types())
				if (type instanceof TypeDeclaration) declare((TypeDeclaration) type, unit.pkg.isEmpty() ? "" : unit.pkg + ".", unit, types, unitOf);
		for (Map.Entry<TypeDeclaration, SootClass> entry : types.entrySet())
			members(entry.getKey(), entry.getValue(), unitOf.get(entry.getKey()));
		for (Runnable rule : rules) rule.run();
	}

	private static Unit parse(String file) {
		try {
			final ASTParser parser = ASTParser.newParser(AST.JLS3);
			parser.setKind(ASTParser.K_COMPILATION_UNIT);
			parser.setSource(new String(Files.readAllBytes(Paths.get(file)), "UTF-8").toCharArray());
			final Map options = JavaCore.getOptions();
			JavaCore.setComplianceOptions(JavaCore.VERSION_17, options);
			parser.setCompilerOptions(options);
			return new Unit(file, (CompilationUnit) parser.createAST(null));
		} catch (IOException e) {
			System.err.println(file + ": " + e);
			return null;
		}
	}

	private void declare(TypeDeclaration type, String prefix, Unit unit, Map<TypeDeclaration, SootClass> types, Map<TypeDeclaration, Unit> unitOf) {
		final String name = prefix + type.getName().getIdentifier();
		final SootClass sootClass = new SootClass(name);
		classes.put(name, sootClass);
		supers.put(sootClass, new ArrayList<SootClass>());
		types.put(type, sootClass);
		unitOf.put(type, unit);
		for (TypeDeclaration member : type.getTypes()) declare(member, name + "$", unit, types, unitOf);
	}

	private void members(TypeDeclaration type, SootClass self, Unit unit) {
		final List<org.aspectj.org.eclipse.jdt.core.dom.Type> superTypes = new ArrayList<org.aspectj.org.eclipse.jdt.core.dom.Type>(type.superInterfaceTypes());
		if (type.getSuperclassType() != null) superTypes.add(0, type.getSuperclassType());
		for (org.aspectj.org.eclipse.jdt.core.dom.Type superType : superTypes) {
			final SootClass superClass = findClass(superType.toString(), unit.pkg);
			if (superClass != null) supers.get(self).add(superClass);
		}
		Aspect aspect = null;
		AspectImpact aspectImpact = null;
		if (type instanceof AspectDeclaration) {
			aspect = new Aspect(self.getName());
			aspectImpact = new AspectImpact();
			Map<Aspect, AspectImpact> aspects = ImpactDatabase.getPackageImpactMap().get(unit.pkg);
			if (aspects == null) ImpactDatabase.getPackageImpactMap().put(unit.pkg, aspects = new LinkedHashMap<Aspect, AspectImpact>());
			aspects.put(aspect, aspectImpact);
		}
		for (Object o : type.bodyDeclarations()) {
			final ASTNode node = (ASTNode) o;
			if (node instanceof InterTypeFieldDeclaration) {
				final InterTypeFieldDeclaration itd = (InterTypeFieldDeclaration) node;
				final SootClass target = targetClass(itd.getOnType(), unit.pkg);
				for (Object f : itd.fragments()) {
					final SootField field = new SootField(target, ((VariableDeclarationFragment) f).getName().getIdentifier(), type(itd.getType().toString(), unit.pkg), itd.getModifiers());
					final InAspectImpact impact = new InAspectImpact();
					aspectImpact.getInAspectImpactMap().put(new IntertypeFieldDecl(aspect, position(unit, itd), new FieldSig(field)), impact);
					rules.add(() -> shadowing(field, impact));
				}
			} else if (node instanceof MethodDeclaration) {
				final MethodDeclaration method = (MethodDeclaration) node;
				final boolean itd = method instanceof InterTypeMethodDeclaration;
				final SootClass target = itd ? targetClass(((InterTypeMethodDeclaration) method).getOnType(), unit.pkg) : self;
				final List<Type> params = new ArrayList<Type>();
				for (Object p : method.parameters()) {
					final SingleVariableDeclaration param = (SingleVariableDeclaration) p;
					params.add(type(param.getType() + "[]".repeat(param.getExtraDimensions() + (param.isVarargs() ? 1 : 0)), unit.pkg));
				}
				final SootMethod sootMethod = new SootMethod(target, method.isConstructor() ? SootMethod.constructorName : method.getName().getIdentifier(), params, method.getModifiers());
				addBody(sootMethod.getName(), params.size(), new Body(method, target, unit));
				if (itd) {
					final InAspectImpact impact = new InAspectImpact();
					final MethodSig sig = new MethodSig(sootMethod);
					aspectImpact.getInAspectImpactMap().put(method.isConstructor() ? new IntertypeConstructorDecl(aspect, position(unit, method), sig) : new IntertypeMethodDecl(aspect, position(unit, method), sig), impact);
					rules.add(() -> lookup(sootMethod, impact));
				}
			} else if (node instanceof FieldDeclaration) {
				final FieldDeclaration field = (FieldDeclaration) node;
				for (Object f : field.fragments())
					new SootField(self, ((VariableDeclarationFragment) f).getName().getIdentifier(), type(field.getType().toString(), unit.pkg), field.getModifiers());
			} else if (node instanceof DeclareParentsDeclaration) {
				final DeclareParentsDeclaration declare = (DeclareParentsDeclaration) node;
				final String child = declare.getChildTypePattern().getTypePatternExpression();
				final SootClass childClass = findClass(child, unit.pkg);
				for (Object p : declare.parentTypePatterns()) {
					final SootClass parent = targetClass(((AbstractTypePattern) p).getTypePatternExpression(), unit.pkg);
					if (childClass != null && classes.containsValue(parent)) supers.get(childClass).add(parent);
					// Both kinds add supertype edges; only the extends kind is an InAspect (DeclareParentsExt).
					if (declare.isExtends()) aspectImpact.getInAspectImpactMap().put(new DeclareParentsExt(aspect, position(unit, declare), new ClassnamePattern(child), new AbcClass(parent)), new InAspectImpact());
				}
			} else if (node instanceof AdviceDeclaration) {
				final AdviceDeclaration advice = (AdviceDeclaration) node;
				final List<Formal> formals = new ArrayList<Formal>();
				for (Object p : advice.parameters()) {
					final SingleVariableDeclaration param = (SingleVariableDeclaration) p;
					formals.add(new Formal(param.getType().toString(), param.getName().getIdentifier()));
				}
				final AdviceSpec spec = advice instanceof BeforeAdviceDeclaration ? new BeforeAdvice()
						: advice instanceof AroundAdviceDeclaration ? new AroundAdvice()
						: new AfterAdvice(advice instanceof AfterReturningAdviceDeclaration ? "after returning"
								: advice instanceof AfterThrowingAdviceDeclaration ? "after throwing" : "after");
				final AdviceDecl decl = new AdviceDecl(aspect, spec, formals, position(unit, advice));
				final AdviceImpact impact = new AdviceImpact(new ComputationImpact(computation(advice)));
				aspectImpact.getAdviceImpactMap().put(decl, impact);
				final Body body = new Body(advice, self, unit);
				rules.add(() -> state(decl, body, impact));
			}
		}
	}

	private void addBody(String name, int arity, Body body) {
		List<Body> bodies = methods.get(name + "/" + arity);
		if (bodies == null) methods.put(name + "/" + arity, bodies = new ArrayList<Body>());
		bodies.add(body);
	}

	private static Position position(Unit unit, ASTNode node) {
		final int start = node.getStartPosition(), end = start + node.getLength();
		return new Position(unit.file, unit.cu.getLineNumber(start), unit.cu.getColumnNumber(start), unit.cu.getLineNumber(end), unit.cu.getColumnNumber(end));
	}

	/** The class of the sources that a name written in a file of the package stands for, or null. */
	private SootClass findClass(String name, String pkg) {
		name = name.replaceAll("<.*>", "").trim();
		SootClass found = classes.get(pkg.isEmpty() ? name : pkg + "." + name);
		if (found == null) found = classes.get(name);
		for (SootClass c : classes.values())
			if (found == null && c.getShortName().equals(name)) found = c;
		return found;
	}

	/** The target of an intertype declaration; a type outside the sources gets a class of its own. */
	private SootClass targetClass(String name, String pkg) {
		final SootClass found = findClass(name, pkg);
		return found != null ? found : new SootClass(name);
	}

	private Type type(String name, String pkg) {
		name = name.replaceAll("<.*>", "").replace(" ", "");
		final String base = name.replace("[]", "");
		final SootClass found = findClass(base, pkg);
		return Type.forName(found == null ? name : found.getName() + name.substring(base.length()));
	}

	/** The proper supertypes of a class in the sources, nearest first. */
	private List<SootClass> supertypes(SootClass sootClass) {
		final List<SootClass> found = new ArrayList<SootClass>();
		final Deque<SootClass> queue = new ArrayDeque<SootClass>();
		queue.add(sootClass);
		while (!queue.isEmpty()) {
			final List<SootClass> direct = supers.get(queue.poll());
			if (direct == null) continue;
			for (SootClass s : direct) {
				if (!found.contains(s) && s != sootClass) {
					found.add(s);
					queue.add(s);
				}
			}
		}
		return found;
	}

	private List<SootClass> subtypes(SootClass sootClass) {
		final List<SootClass> found = new ArrayList<SootClass>();
		for (SootClass c : classes.values())
			if (supertypes(c).contains(sootClass)) found.add(c);
		return found;
	}

	private void shadowing(SootField field, InAspectImpact impact) {
		final SootClass current = field.getDeclaringClass();
		for (SootClass origin : supertypes(current)) {
			if (origin.declaresField(field.getName())) {
				final List<SootClass> affected = new ArrayList<SootClass>();
				affected.add(current);
				for (SootClass sub : subtypes(current))
					if (!sub.declaresField(field.getName())) affected.add(sub);
				impact.getShadowingImpact().add(new ShadowingImpact(field.getName(), origin, current, affected));
				return;
			}
		}
	}

	private void lookup(SootMethod current, InAspectImpact impact) {
		final SootClass target = current.getDeclaringClass();
		final List<SootClass> scope = new ArrayList<SootClass>();
		scope.add(target);
		if (!current.getName().equals(SootMethod.constructorName)) scope.addAll(supertypes(target));
		for (SootClass c : scope) {
			for (SootMethod origin : c.getMethods()) {
				if (origin != current && origin.getName().equals(current.getName()) && origin.getParameterTypes().size() == current.getParameterTypes().size()) {
					final List<LookupChange> changes = new ArrayList<LookupChange>();
					final int places = Math.min(placesSeeing(origin), placesSeeing(current));
					for (int i = 0; i < places; i++)
						changes.add(new LookupChange(ReferredPlace.values()[i], origin, current));
					if (!changes.isEmpty()) impact.getLookupImpact().add(new LookupImpact(new LookupMethod(target, new MethodSignature(current)), changes));
					return;
				}
			}
		}
	}

	/** How many of the places CLASS, PACKAGE, PROTECTED and OTHER see a method of these modifiers. */
	private static int placesSeeing(SootMethod method) {
		final int m = method.getModifiers();
		return Modifier.isPrivate(m) ? 0 : Modifier.isPublic(m) ? 4 : java.lang.reflect.Modifier.isProtected(m) ? 3 : 2;
	}

	private static ComputationImpactType computation(AdviceDeclaration advice) {
		if (!(advice instanceof AroundAdviceDeclaration)) return ComputationImpactType.ADDITION;
		final List<MethodInvocation> proceeds = new ArrayList<MethodInvocation>();
		advice.getBody().accept(new AjASTVisitor(true) {
			public boolean visit(MethodInvocation call) {
				if (call.getExpression() == null && call.getName().getIdentifier().equals("proceed")) proceeds.add(call);
				return true;
			}
		});
		if (proceeds.isEmpty())
			return advice.getBody().statements().isEmpty() ? ComputationImpactType.ELIMINATION : ComputationImpactType.DEFINITE_SUBSTITUTION;
		if (proceeds.size() > 1) return ComputationImpactType.MIXED;
		for (ASTNode p = proceeds.get(0).getParent(); p != advice; p = p.getParent()) {
			if (p instanceof IfStatement || p instanceof SwitchStatement || p instanceof ConditionalExpression || p instanceof WhileStatement
					|| p instanceof DoStatement || p instanceof ForStatement || p instanceof EnhancedForStatement || p instanceof CatchClause)
				return ComputationImpactType.CONDITIONAL_SUBSTITUTION;
		}
		return ComputationImpactType.ADDITION;
	}

	private void state(AdviceDecl decl, Body advice, AdviceImpact impact) {
		final Map<Statement, List<Object>> found = scan(advice);
		for (Map.Entry<Statement, List<Object>> entry : found.entrySet()) {
			final StateImpact stateImpact = new StateImpact(decl, position(advice.unit, entry.getKey()));
			final Set<Body> seen = new HashSet<Body>();
			final Deque<Object> indirect = new ArrayDeque<Object>();
			for (Object o : entry.getValue()) {
				if (o instanceof Mutation) stateImpact.getDirectMutations().add((Mutation) o);
				else indirect.add(o);
			}
			while (!indirect.isEmpty()) {
				final Object o = indirect.poll();
				if (o instanceof Mutation) stateImpact.getIndirectMutations().add((Mutation) o);
				else if (seen.add((Body) o))
					for (List<Object> called : scan((Body) o).values()) indirect.addAll(called);
			}
			if (!stateImpact.getDirectMutations().isEmpty() || !stateImpact.getIndirectMutations().isEmpty())
				impact.getStateImpact().add(stateImpact);
		}
	}

	/**
	 * For each statement of a body, the field writes (Mutation) and the called source methods
	 * (Body) that belong to it, not to a statement nested in it.
	 */
	private Map<Statement, List<Object>> scan(final Body body) {
		final Map<String, String> locals = new HashMap<String, String>();
		body.node.accept(new AjASTVisitor(true) {
			public boolean visit(SingleVariableDeclaration node) {
				locals.put(node.getName().getIdentifier(), node.getType().toString());
				return true;
			}

			public boolean visit(VariableDeclarationStatement node) {
				for (Object f : node.fragments())
					locals.put(((VariableDeclarationFragment) f).getName().getIdentifier(), node.getType().toString());
				return true;
			}

			public boolean visit(VariableDeclarationExpression node) {
				for (Object f : node.fragments())
					locals.put(((VariableDeclarationFragment) f).getName().getIdentifier(), node.getType().toString());
				return true;
			}
		});
		final Map<Statement, List<Object>> found = new LinkedHashMap<Statement, List<Object>>();
		final Deque<Statement> statements = new ArrayDeque<Statement>();
		body.node.accept(new AjASTVisitor(true) {
			public boolean preVisit2(ASTNode node) {
				if (node instanceof Statement && !(node instanceof Block)) statements.push((Statement) node);
				return true;
			}

			public void postVisit(ASTNode node) {
				if (node instanceof Statement && !(node instanceof Block)) statements.pop();
			}

			public boolean visit(Assignment node) {
				write(node.getLeftHandSide(), node);
				return true;
			}

			public boolean visit(PostfixExpression node) {
				write(node.getOperand(), node);
				return true;
			}

			public boolean visit(PrefixExpression node) {
				if (node.getOperator() == PrefixExpression.Operator.INCREMENT || node.getOperator() == PrefixExpression.Operator.DECREMENT)
					write(node.getOperand(), node);
				return true;
			}

			public boolean visit(MethodInvocation node) {
				final List<Body> called = methods.get(node.getName().getIdentifier() + "/" + node.arguments().size());
				if (called != null && !statements.isEmpty()) add(called.toArray());
				return true;
			}

			private void write(Expression target, ASTNode node) {
				String field = null;
				SootClass receiver = null;
				if (target instanceof SimpleName && !locals.containsKey(((SimpleName) target).getIdentifier())) {
					field = ((SimpleName) target).getIdentifier();
					receiver = body.self;
				} else if (target instanceof FieldAccess) {
					field = ((FieldAccess) target).getName().getIdentifier();
					receiver = classOf(((FieldAccess) target).getExpression(), body, locals);
				} else if (target instanceof QualifiedName) {
					field = ((QualifiedName) target).getName().getIdentifier();
					receiver = classOf(((QualifiedName) target).getQualifier(), body, locals);
				}
				if (receiver == null || statements.isEmpty()) return;
				final List<Type> types = new ArrayList<Type>();
				types.add(receiver.getType());
				for (SootClass sub : subtypes(receiver)) types.add(sub.getType());
				add(new Mutation(field, declaringClass(receiver, field), types, position(body.unit, node)));
			}

			private void add(Object... items) {
				List<Object> list = found.get(statements.peek());
				if (list == null) found.put(statements.peek(), list = new ArrayList<Object>());
				for (Object item : items) list.add(item);
			}
		});
		return found;
	}

	/** The class of the sources that declares a field, from a class up its supertypes, or null. */
	private SootClass declaringClass(SootClass sootClass, String field) {
		if (sootClass.declaresField(field)) return sootClass;
		for (SootClass s : supertypes(sootClass))
			if (s.declaresField(field)) return s;
		return null;
	}

	/** The declared class of an expression (this, a local, a field), when the sources declare it. */
	private SootClass classOf(Expression e, Body body, Map<String, String> locals) {
		if (e instanceof ThisExpression) return body.self;
		String field = null;
		SootClass owner = null;
		if (e instanceof SimpleName) {
			final String name = ((SimpleName) e).getIdentifier();
			if (locals.containsKey(name)) return findClass(locals.get(name), body.unit.pkg);
			field = name;
			owner = body.self;
		} else if (e instanceof QualifiedName) {
			field = ((QualifiedName) e).getName().getIdentifier();
			owner = classOf(((QualifiedName) e).getQualifier(), body, locals);
		} else if (e instanceof FieldAccess) {
			field = ((FieldAccess) e).getName().getIdentifier();
			owner = classOf(((FieldAccess) e).getExpression(), body, locals);
		}
		final SootClass declaring = owner == null ? null : declaringClass(owner, field);
		return declaring == null ? null : classes.get(declaring.getField(field).getType().toString());
	}
}
