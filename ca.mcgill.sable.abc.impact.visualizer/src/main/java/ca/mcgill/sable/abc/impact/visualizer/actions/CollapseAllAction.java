/*
 * Toolbar action that, when run, asks the impact view it was built with to collapse its whole
 * tree. Its label, description and tooltip all read Collapse All, and it uses the matching icon.
 */
package ca.mcgill.sable.abc.impact.visualizer.actions;

import ca.mcgill.sable.abc.impact.visualizer.model.ImageFactory;
import ca.mcgill.sable.abc.impact.visualizer.views.ImpactView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public final class CollapseAllAction
    extends Action {
  private ImpactView impactView;

  public CollapseAllAction(ImpactView view) {
    super("Collapse All");
    setDescription("Collapse All");
    setToolTipText("Collapse All");
    setImageDescriptor(ImageDescriptor.createFromImage(ImageFactory.COLLAPSEALL.getImage()));
    impactView = view;
  }

  public void run() {
    impactView.collapseAll();
  }
}
