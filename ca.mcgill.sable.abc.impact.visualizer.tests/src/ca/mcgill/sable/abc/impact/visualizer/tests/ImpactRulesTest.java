/*
 * Imports the rules test project once, runs the impact analysis on it and keeps the Impact view's
 * tree as text, two spaces of indent per depth. Each test then checks that a block of consecutive
 * lines occurs somewhere in that text. Because the text is built once in analyse, the tests only
 * read the shared tree and view and do not depend on their order.
 */
package ca.mcgill.sable.abc.impact.visualizer.tests;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.mcgill.sable.abc.impact.visualizer.model.IActJavaElement;

import org.eclipse.jdt.core.IMethod;
import org.eclipse.ui.IViewPart;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules that the tree rests on, on the tests' "rules" project, which has no main class (so
 * the run asks for none). Each test looks for the subtree of its cases in the Impact view.
 */
public class ImpactRulesTest {
	private static IViewPart view;
	private static String tree;

	@BeforeAll
	public static void analyse() throws Exception {
		// The data system property names the folder of the test projects; run waits for the
		// analysis job, so the tree is complete when read.
		view = Projects.run(Projects.importProject(System.getProperty("data") + "/rules"));
		tree = Projects.tree(view);
	}

	/**
	 * The whole tree text is the failure message, so a failing check shows what the view did
	 * contain.
	 */
	private static void assertSubtree(String subtree) {
		assertTrue(tree.contains(subtree), tree);
	}

	@Test
	public void computationOfEachAdviceKind() {
		// Text blocks strip the indent common to their lines, which here is the closing quotes'
		// indent, so before() keeps six spaces: depth three, under two package levels and the
		// aspect. The lines must be consecutive, so the order of the seven advice nodes is checked
		// too.
		assertSubtree("""
				      before()
				        Computation Impact
				          ADDITION
				      after returning()
				        Computation Impact
				          ADDITION
				      around()
				        Computation Impact
				          ELIMINATION
				      around()
				        Computation Impact
				          DEFINITE_SUBSTITUTION
				      around()
				        Computation Impact
				          ADDITION
				      around(int a)
				        Computation Impact
				          CONDITIONAL_SUBSTITUTION
				      around()
				        Computation Impact
				          MIXED
				""");
	}

	/**
	 * Child.hidden hides Base.hidden, but not in Hider, which declares its own; Child.fresh hides
	 * nothing. The "declare parents ... implements" has no node.
	 */
	@Test
	public void shadowingFoundAndNotFound() {
		// Searched over the whole text, so no node anywhere may mention declare parents.
		assertFalse(tree.contains("declare parents"), tree);
		// Child.fresh is followed directly by Child.hidden, so fresh has no Shadowing node;
		// rules.Hider is missing from the affected types under hidden.
		assertSubtree("""
				      Child.fresh
				      Child.hidden
				        Shadowing Impact
				          [rules.Child].hidden
				            rules.Base.hidden
				            rules.Child.hidden
				          [rules.GrandChild].hidden
				            rules.Base.hidden
				            rules.Child.hidden
				      Child.pack(int)
				""");
	}

	/** The public intertype methods meet a default, a private, a protected and a public method of Base. */
	@Test
	public void lookupFromEachPlaceThatSeesBothMethods() {
		// Child.priv(int) is followed directly by Child.prot(int), so a private method gets no
		// Lookup node; the package-private pack reaches two places (CLASS, PACKAGE) and the
		// protected prot reaches three.
		assertSubtree("""
				      Child.pack(int)
				        Lookup Impact
				          [rules.Child].pack(int)
				            CLASS
				              rules.Base.pack(int)
				              rules.Child.pack(int)
				            PACKAGE
				              rules.Base.pack(int)
				              rules.Child.pack(int)
				      Child.priv(int)
				      Child.prot(int)
				        Lookup Impact
				          [rules.Child].prot(int)
				            CLASS
				              rules.Base.prot(int)
				              rules.Child.prot(int)
				            PACKAGE
				              rules.Base.prot(int)
				              rules.Child.prot(int)
				            PROTECTED
				              rules.Base.prot(int)
				              rules.Child.prot(int)
				      Child.pub(int)
				        Lookup Impact
				          [rules.Child].pub(int)
				            CLASS
				""");
		// pub's PACKAGE and PROTECTED groups lie between these two blocks, so its start and its
		// OTHER group are checked separately.
		assertSubtree("""
				            OTHER
				              rules.Base.pub(int)
				              rules.Child.pub(int)
				""");
	}

	/** A byte parameter takes its JDT signature, so the lookup's origin is found as a Java method. */
	@Test
	public void lookupOriginWithAByteParameterIsItsJavaMethod() {
		// Projects.item finds only items the tree has created; analyse already expanded everything
		// through tree(view), so this deep item exists.
		final Object origin = Projects.item(Projects.viewer(view).getTree().getItems(), "rules.Base.small(byte)").getData();
		// The item's data is the model node; a JDT IMethod here means that the byte parameter was
		// matched to the Java method.
		assertTrue(((IActJavaElement) origin).getJavaElement() instanceof IMethod, tree);
	}

	/** A direct write, and a call whose callees write fields, one of them recursive. */
	@Test
	public void directAndIndirectState() {
		// rules.Rules:21 and :22 are the advice statements; under Indirect, each callee's write is
		// listed where it happens: Base.java:13 is count++ in bump, and Child.java:7 is c.other =
		// 1 in set. count is listed once for each of Base's four classes in the tree, even though
		// bump calls itself.
		assertSubtree("""
				        State Impact
				          rules.Rules:21
				            Direct State Impact
				              rules.Child.[fresh]
				                Child.fresh
				              rules.GrandChild.[fresh]
				                Child.fresh
				              rules.Hider.[fresh]
				                Child.fresh
				          rules.Rules:22
				            Indirect State Impact
				              src/rules/Base.java:13
				                rules.Base.[count]
				                  Base.count
				                rules.Child.[count]
				                  Base.count
				                rules.GrandChild.[count]
				                  Base.count
				                rules.Hider.[count]
				                  Base.count
				              src/rules/Child.java:7
				                rules.Child.[other]
				                  Child.other
				""");
	}
}
