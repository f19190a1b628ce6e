package ca.mcgill.sable.abc.impact.visualizer.model;

/**
 * Marks a tree node whose text can be taken from its Java element.
 */
public interface IProvideJavaElementText
	extends IConvertibleIntoJavaElement {

}
