/*
 * Builds a tree node for one computation impact, labelling it from the impact and choosing an icon
 * by the impact's type; the impact is kept for callers to read back, and adapter requests go to
 * the Eclipse platform adapter manager.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.impact.ComputationImpact;
import abc.impact.impact.ComputationImpact.ComputationImpactType;

import org.eclipse.core.runtime.Platform;

public final class ComputationImpactTreeNode
	extends AbstractTreeNode
	implements IActCollapse {
	
	private final ComputationImpact computationImpact;

	public ComputationImpactTreeNode(ITreeNode parent, ComputationImpact computationImpact) {
		super(parent);
		this.computationImpact = computationImpact;
		// The label is whatever the impact's toString returns.
		this.name = computationImpact.toString();
		
		// Each impact type maps to one image. A type not listed here leaves image null.
		if (computationImpact.getType() == ComputationImpactType.ADDITION)
			this.image = ImageFactory.COMPUTATION_ADDITION.getImage();
		// Each ImageFactory constant creates its Image once, so all nodes of one impact type share
		// the same Image instance.
		if (computationImpact.getType() == ComputationImpactType.ELIMINATION)
			this.image = ImageFactory.COMPUTATION_ELIMINATION.getImage();
		if (computationImpact.getType() == ComputationImpactType.CONDITIONAL_SUBSTITUTION)
			this.image = ImageFactory.COMPUTATION_CONDITIONAL_SUBSTITUTION.getImage();
		if (computationImpact.getType() == ComputationImpactType.DEFINITE_SUBSTITUTION)
			this.image = ImageFactory.COMPUTATION_DEFINITE_SUBSTITUTION.getImage();
		if (computationImpact.getType() == ComputationImpactType.MIXED)
			this.image = ImageFactory.COMPUTATION_MIXED.getImage();
	}
	
	public ComputationImpact getComputationImpact() {
		return computationImpact;
	}

	@SuppressWarnings("unchecked")
	public Object getAdapter(Class adapter) {
		// Adapters registered with the platform for this node class decide what is returned.
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
