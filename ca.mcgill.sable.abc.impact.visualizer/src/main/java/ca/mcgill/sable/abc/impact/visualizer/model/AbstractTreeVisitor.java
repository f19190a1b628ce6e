package ca.mcgill.sable.abc.impact.visualizer.model;

import java.util.LinkedList;
import java.util.List;

/**
 * Visitor for tree structure
 */
public abstract class AbstractTreeVisitor {
	/**
	 * The root of a tree.
	 */
	private ITreeNode root;
	
	/**
	 * The action want to performed on each tree node
	 * @param node
	 * 			The target tree node
	 */
	protected abstract void action(ITreeNode node);
	
	/**
	 * Set root.
	 * @param root
	 */
	public AbstractTreeVisitor(ITreeNode root) {
		this.root = root;
	}
	
	/**
	 * Start to traverse the tree in depth-first order from root. Depth-first has two
	 * type, pre-order and post-order, pre-order here
	 */
	public void depthPreOrderTraverse() {
		// The root must not be null: after action runs, hasChildren would throw
		// NullPointerException.
		depthPreOrderTraverse(this.root);
	}
	
	/**
	 * Traverse the sub tree in depth-first order (pre-order), from the start node.
	 * @param node
	 */
	private void depthPreOrderTraverse(ITreeNode node) {
		// perform action on this node
		action(node);
		
		// visit children only if node has children
		if (node.hasChildren()) {
			// visit children
			List<ITreeNode> children = node.getChildren();
			for (ITreeNode child : children) {
				// recursively visit children
				depthPreOrderTraverse(child);
			}
		}
	}
	
	/**
	 * Start to traverse the tree in depth-first order from root. Depth-first has two
	 * type, pre-order and post-order, post-order here
	 */
	public void depthPostOrderTraverse() {
		depthPostOrderTraverse(this.root);
	}
	
	/**
	 * Traverse the sub tree in depth-first order (post-order), from the start node.
	 * @param node
	 */
	private void depthPostOrderTraverse(ITreeNode node) {
		// visit children only if node has children
		if (node.hasChildren()) {
			// visit children
			List<ITreeNode> children = node.getChildren();
			// Children finish before their parent, so action sees a node only after its whole
			// subtree.
			for (ITreeNode child : children) {
				// recursively visit children
				depthPostOrderTraverse(child);
			}
		}
		
		// perform action AFTER children
		action(node);
	}
	
	/**
	 * Traverse the tree in breadth-first order (also called level order)
	 */
	public void breadthTraverse() {
		// The list is used as a FIFO queue, so nodes come out level by level. Example: root with
		// children A and B, and C under A, gives root, A, B, C.
		List<ITreeNode> list = new LinkedList<ITreeNode>();
		list.add(this.root);
		
		// Children are copied into the queue before action runs, so children that action adds to
		// head are not visited.
		while (!list.isEmpty()) {
			// always take the head
			ITreeNode head = list.get(0);
			
			// remove this node from list
			list.remove(0);
			
			// add its children to the end of the list
			list.addAll(head.getChildren());
			
			// action
			action(head);
		}
	}
}
