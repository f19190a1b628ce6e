/*
 * Toolbar action that, when run, asks the impact view it was built with to expand its whole tree.
 * Its label, description and tooltip all read Expand All, with the matching icon.
 */
package ca.mcgill.sable.abc.impact.visualizer.actions;

import ca.mcgill.sable.abc.impact.visualizer.model.ImageFactory;
import ca.mcgill.sable.abc.impact.visualizer.views.ImpactView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public final class ExpandAllAction extends Action {
  private ImpactView impactView;

  public ExpandAllAction(ImpactView view) {
    super("Expand All");
    setDescription("Expand All");
    setToolTipText("Expand All");
    setImageDescriptor(ImageDescriptor.createFromImage(ImageFactory.EXPANDALL.getImage()));
    impactView = view;
  }

  public void run() {
    impactView.expandAll();
  }
}
