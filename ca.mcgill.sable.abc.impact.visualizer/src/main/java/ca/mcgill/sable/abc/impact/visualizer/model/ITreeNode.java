/*
 * Gives a read-only view of a tree node's label, icon, parent and children, and is adaptable
 * through the platform adapter mechanism.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;

public interface ITreeNode
		extends IAdaptable{
	
	public String getName();
	
	public Image getImage();
	
	public ITreeNode getParent();
	
	public List<ITreeNode> getChildren();
	
	public boolean hasChildren();
}
