/*
 * Toolbar toggle that turns the impact view's link-with-editor setting on or off to match its
 * checked state.
 */
package ca.mcgill.sable.abc.impact.visualizer.actions;

import ca.mcgill.sable.abc.impact.visualizer.model.ImageFactory;
import ca.mcgill.sable.abc.impact.visualizer.views.ImpactView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public final class ToggleLinkingAction
    extends Action {

  private ImpactView impactView;

  public ToggleLinkingAction(ImpactView impactView) {
    super("Link editor");
    setDescription("Link with editor");
    setToolTipText("Link with editor");
    setImageDescriptor(ImageDescriptor.createFromImage(ImageFactory.LINKEDITOR.getImage()));
    // The checked state is read from the view once, at construction, so the button starts out
    // matching the view's current setting.
    setChecked(impactView.isLinkingEnabled());
    this.impactView = impactView;
  }

  public void run() {
    impactView.setLinkingEnabled(isChecked());
  }
}
