package ca.mcgill.sable.abc.impact.visualizer.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ca.mcgill.sable.abc.impact.visualizer.views.ImpactView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

public class ImpactViewTest {
	@Test
	public void viewOpensWithItsToolbarActions() throws Exception {
		final IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView("ca.mcgill.sable.abc.impact.visualizer.views.ImpactView");
		final List<String> actions = new ArrayList<String>();
		for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems())
			actions.add(((ActionContributionItem) item).getAction().getText());
		assertEquals(ImpactView.class, view.getClass());
		assertEquals(List.of("Expand All", "Collapse All", "Link editor"), actions);
	}
}
