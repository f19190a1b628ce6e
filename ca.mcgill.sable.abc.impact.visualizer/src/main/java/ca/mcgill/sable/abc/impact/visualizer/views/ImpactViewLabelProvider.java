package ca.mcgill.sable.abc.impact.visualizer.views;

import ca.mcgill.sable.abc.impact.visualizer.model.IProvideJavaElementImage;
import ca.mcgill.sable.abc.impact.visualizer.model.IProvideJavaElementText;
import ca.mcgill.sable.abc.impact.visualizer.model.ITreeNode;

import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.ui.JavaElementLabelProvider;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

/**
 * ViewLabelProvider for the tree
 *
 */
public final class ImpactViewLabelProvider extends LabelProvider
{
	// Pick a label provider that can do type images etc.
	// Don't want to roll our own
	private ILabelProvider jLabelProvider;
	
	// Did we add listener to jLabelProvider yet?
	private boolean addedListener = false;
	
	/**
	 * The Java label provider is wrapped so that Java element labels carry workbench decorations.
	 */
	public ImpactViewLabelProvider() {
		// We want to show decoration too
		jLabelProvider =
			new DecoratingLabelProvider(
					new JavaElementLabelProvider(
							JavaElementLabelProvider.SHOW_DEFAULT | JavaElementLabelProvider.SHOW_SMALL_ICONS
					), PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator()
			);
	}
	
    public void addListener(final ILabelProviderListener listener) {
        super.addListener(listener);     
        
        // The forwarding listener is added only once, on the first registration, so each change in
        // the child provider is rebroadcast exactly once.
        if (!addedListener) {
        	addedListener = true;
        	jLabelProvider.addListener(new ILabelProviderListener() {
				public void labelProviderChanged(final LabelProviderChangedEvent event) {
					fireLabelChanged();
				}
        	});
        }
    }
    
    /**
     * Forward events of child label provider to this label listener list.
     */
	private void fireLabelChanged() {
		// The event's source is this provider, not the child. When there are no listeners, no
		// event is built.
		final Object[] listeners = getListeners();
		if (listeners.length > 0) {
			final LabelProviderChangedEvent event = new LabelProviderChangedEvent(this);
			for (Object listener : listeners) {
				((ILabelProviderListener) listener).labelProviderChanged(event);
			}
		}
	}
	
	public String getText(final Object element) {
		// Every element must be an ITreeNode, or this cast throws ClassCastException.
		final ITreeNode node = (ITreeNode)element;
		
		if (node instanceof IProvideJavaElementText) {
			final IJavaElement jElement = ((IProvideJavaElementText)node).getJavaElement();
			// The Java label is used only when the node supplies a non-null element. Otherwise the
			// node's own name is shown.
			if (jElement != null) return jLabelProvider.getText(jElement);
		}
		
		return node.getName();
	}
	
	public Image getImage(final Object element) {
		final ITreeNode node = (ITreeNode)element;
		
		// Default image
		Image image = node.getImage();
		
		// The node's own image is replaced only when it supplies a non-null Java element.
		if (node instanceof IProvideJavaElementImage) {
			final IJavaElement jElement = ((IProvideJavaElementImage)node).getJavaElement();
			if (jElement != null) {
				image = jLabelProvider.getImage(jElement);
			}
		}
		
		// decorate our image
        final Image decorated = PlatformUI.getWorkbench()
                .getDecoratorManager().decorateImage(image, element);
        // decorateImage returns null when there is nothing to add, and then the undecorated image
        // is used.
        if (decorated != null) {
        	return decorated;
        }
		return image;
	}
	
    public void removeListener(final ILabelProviderListener listener) {
        super.removeListener(listener);
    }

	public void dispose() {
		jLabelProvider.dispose();
		super.dispose();
	}
}
