package ca.mcgill.sable.abc.impact.visualizer.model;

/**
 * Marks a tree node whose image can be taken from its Java element.
 */
public interface IProvideJavaElementImage
	extends IConvertibleIntoJavaElement {

}
