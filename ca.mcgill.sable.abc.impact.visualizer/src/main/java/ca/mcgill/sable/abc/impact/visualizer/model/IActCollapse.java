package ca.mcgill.sable.abc.impact.visualizer.model;

/**
 * Marks a tree node whose sub nodes need not be expanded to be seen.
 */
public interface IActCollapse {

}
