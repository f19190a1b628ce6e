package ca.mcgill.sable.abc.impact.visualizer.model;

import org.eclipse.jdt.core.IJavaElement;

/**
 * Base of the marker interfaces that map a tree node to a Java element.
 */
public interface IConvertibleIntoJavaElement {
	/**
	 * @return
	 * 		the corresponding Java element
	 */
	public IJavaElement getJavaElement();
}
