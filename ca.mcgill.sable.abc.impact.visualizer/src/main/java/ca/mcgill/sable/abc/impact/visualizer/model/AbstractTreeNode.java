package ca.mcgill.sable.abc.impact.visualizer.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Image;

@SuppressWarnings("unchecked")
public abstract class AbstractTreeNode
	implements ITreeNode {
	
	private ITreeNode parent;
	protected String name;
	protected Image image;
	private List<ITreeNode> children;
	
	// every node must be created with a parent
	@SuppressWarnings("unused")	private AbstractTreeNode() { /*do nothing*/ }
	
	/**
	 * Register this node to the parent node.
	 * 
	 * @param parent
	 */
	private void addThisTo(ITreeNode parent) {
		// A null parent or one that is not an AbstractTreeNode is still kept by getParent but
		// never lists this node as a child.
		if (parent instanceof AbstractTreeNode) {
			((AbstractTreeNode)parent).children.add(this);
		}
	}
	
	/**
	 * Will not set name and image, sub class should set them itself.
	 * 
	 * @param parent
	 * 		if an AbstractTreeNode, this node is registered as its child. 
	 */
	protected AbstractTreeNode(ITreeNode parent) {
		// Registration only touches the parent's list, so it may run before this node's own fields
		// are set.
		addThisTo(parent);
		
		this.parent = parent;
		this.children = new ArrayList<ITreeNode>();
	}
	
	/**
	 * 
	 * @param parent
	 * 		if an AbstractTreeNode, this node is registered as its child. 
	 * @param name
	 * @param image
	 */
	public AbstractTreeNode(ITreeNode parent, String name, Image image) {
		addThisTo(parent);
		
		this.parent = parent;
		this.name = name;
		this.image = image;
		this.children = new ArrayList<ITreeNode>();
	}

	public List<ITreeNode> getChildren() {
		// Read-only view over the live list. Callers change children only through removeChild or
		// removeChildren.
		return Collections.unmodifiableList(this.children);
	}

	public boolean hasChildren() {
		return !(this.children.isEmpty());
	}
	
	/**
	 * The child's parent is cleared whether or not the child was in this list.
	 */
	public void removeChild(ITreeNode child) {
		if (child instanceof AbstractTreeNode) {
			((AbstractTreeNode)child).parent = null; 
		}
		
		this.children.remove(child);
	}
	
	public void removeChildren(List<ITreeNode> children) {
		for (ITreeNode child : children) {
			if (child instanceof AbstractTreeNode) {
				((AbstractTreeNode)child).parent = null; 
			}
		}
		
		this.children.removeAll(children);
	}

	public String getName() {
		return name;
	}

	public Image getImage() {
		return this.image;
	}
	
	public ITreeNode getParent() {
		return this.parent;
	}
	
	@Override
	public String toString() {
		return getName();
	}

}
