/*
 * The plugin's activator, which also turns image paths inside the bundle into image descriptors.
 */
package ca.mcgill.sable.abc.impact.visualizer;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ResourceLocator;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The bundle activator of the plugin.
 */
public class ImpactPlugin extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "ca.mcgill.sable.abc.impact.visualizer";

	/**
	 * Get an image descriptor for an image file of the plugin, e.g. "icons/aspect.gif".
	 * @param path
	 */
	public static ImageDescriptor getImageDescriptor(final String path) {
		// A path that is not found in the bundle gives null rather than an exception, so callers
		// must check for it.
		return ResourceLocator.imageDescriptorFromBundle(PLUGIN_ID, path).orElse(null);
	}
}
