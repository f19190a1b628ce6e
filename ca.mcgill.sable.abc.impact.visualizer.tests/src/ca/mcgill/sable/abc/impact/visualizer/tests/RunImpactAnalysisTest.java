/*
 * Checks the full result of a run on the example project: the exact tree text, and the impact
 * markers left on the sources. A second run must leave the same markers, not add to them. A run on
 * a project with two main classes whose dialog gets closed must stop before it writes any output.
 */
package ca.mcgill.sable.abc.impact.visualizer.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.mcgill.sable.abc.impact.visualizer.util.ImpactConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** Run Impact Analysis and its markers, on the example project. */
public class RunImpactAnalysisTest {
	/**
	 * The exact expected tree, which ImpactViewTest also uses once linking is off; a change to the
	 * view's labels or order has to be made here.
	 */
	static final String EXAMPLE_TREE = """
			bank
			  bank
			    Audit
			      before()
			        Computation Impact
			          ADDITION
			        State Impact
			          bank.Audit:7
			            Direct State Impact
			              bank.Audit.[deposits]
			                Audit.deposits
			      after(Account account)
			        Computation Impact
			          ADDITION
			        State Impact
			          bank.Audit:11
			            Indirect State Impact
			              src/bank/Account.java:26
			                bank.Account.[lastAccess]
			                  Account.lastAccess
			                bank.SavingsAccount.[lastAccess]
			                  Account.lastAccess
			      around(String message)
			        Computation Impact
			          DEFINITE_SUBSTITUTION
			      around()
			        Computation Impact
			          ADDITION
			      around(int amount)
			        Computation Impact
			          CONDITIONAL_SUBSTITUTION
			    Limits
			      Account(int,int)
			        Lookup Impact
			          [bank.Account](int,int)
			            CLASS
			              bank.Account(int,String)
			              bank.Account(int,int)
			            PACKAGE
			              bank.Account(int,String)
			              bank.Account(int,int)
			            PROTECTED
			              bank.Account(int,String)
			              bank.Account(int,int)
			      declare parents: Account extends Auditable
			      SavingsAccount.deposit(int)
			        Lookup Impact
			          [bank.SavingsAccount].deposit(int)
			            CLASS
			              bank.Account.deposit(int)
			              bank.SavingsAccount.deposit(int)
			            PACKAGE
			              bank.Account.deposit(int)
			              bank.SavingsAccount.deposit(int)
			            PROTECTED
			              bank.Account.deposit(int)
			              bank.SavingsAccount.deposit(int)
			            OTHER
			              bank.Account.deposit(int)
			              bank.SavingsAccount.deposit(int)
			      SavingsAccount.limit
			        Shadowing Impact
			          [bank.SavingsAccount].limit
			            bank.Account.limit
			            bank.SavingsAccount.limit
			""";

	@Test
	public void exampleTreeAndMarkers() throws Exception {
		// Imported again here; importProject keeps the files that other test classes have already
		// copied.
		final IProject project = Projects.importProject(System.getProperty("example"));
		assertEquals(EXAMPLE_TREE, Projects.tree(Projects.run(project)));
		final List<String> markers = markers(project);
		// Sorted as strings, so Audit.aj:10 comes before Audit.aj:6 and @206 before @28; the
		// TreeSet also folds duplicates, which the check after the second run does not.
		assertEquals("[Account.java:26, Account.java:@206, Account.java:@28, Account.java:@53, Account.java:@96, "
				+ "Audit.aj:10, Audit.aj:11, Audit.aj:14, Audit.aj:18, Audit.aj:22, Audit.aj:6, Audit.aj:7, Audit.aj:@29, "
				+ "Limits.aj:12, Limits.aj:4, Limits.aj:6, Limits.aj:8, Limits.aj:@29, SavingsAccount.java:@28]", new TreeSet<String>(markers).toString());
		Projects.run(project);
		// Compared as sorted lists with duplicates, so markers of the first run must be replaced,
		// not kept beside the new ones.
		assertEquals(markers, markers(project));
	}

	/** Each impact marker as file:line, or file:@offset for a Java member's name, sorted. */
	private static List<String> markers(IProject project) throws Exception {
		// A marker with a line is shown as file:line; without one, the attribute gives -1 and the
		// form @offset is used instead.
		final List<String> markers = new ArrayList<String>();
		// false: only markers of exactly this type, not of its subtypes, at every depth of the
		// project.
		for (IMarker marker : project.findMarkers(ImpactConstants.IMPACT_MARKER, false, IResource.DEPTH_INFINITE)) {
			final int line = marker.getAttribute(IMarker.LINE_NUMBER, -1);
			markers.add(marker.getResource().getName() + ":" + (line > 0 ? "" + line : "@" + marker.getAttribute(IMarker.CHAR_START, -1)));
		}
		// A null comparator sorts by the strings' natural order.
		markers.sort(null);
		return markers;
	}

	@Test
	public void cancellingTheMainClassDialogStopsTheRun() throws Exception {
		// The mains project has two main classes, so the run asks for one in a dialog titled
		// Select Main Class.
		final IProject project = Projects.importProject(System.getProperty("data") + "/mains");
		final Display display = Display.getCurrent();
		// An array, so that the anonymous Runnable can set it; it runs on the UI thread while
		// Projects.run pumps events.
		final boolean[] cancelled = { false };
		// Every 100 ms it looks for the dialog's shell and closes it, which counts as a cancel;
		// otherwise it schedules itself again. The timer fires only while events are being
		// dispatched, that is, inside Projects.run.
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if ("Select Main Class".equals(shell.getText())) {
						shell.close();
						cancelled[0] = true;
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		Projects.run(project);
		assertTrue(cancelled[0]);
		// A cancelled run writes nothing, so the output folder is never created.
		assertFalse(project.getFolder(ImpactConstants.OUTPUT_FOLDER).exists());
	}
}
