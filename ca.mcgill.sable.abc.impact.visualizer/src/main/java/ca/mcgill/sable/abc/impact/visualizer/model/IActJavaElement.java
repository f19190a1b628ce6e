package ca.mcgill.sable.abc.impact.visualizer.model;

/**
 * Marks a tree node that can be opened as a Java element.
 */
public interface IActJavaElement
	extends IConvertibleIntoJavaElement {

}
