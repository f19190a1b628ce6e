/*
 * Builds, in static state, a tree of impact-analysis results for the current Eclipse project and
 * derives from it what the view shows and where markers go. populateTreeAndMarker rebuilds the
 * tree from ImpactDatabase's package map as project, package, aspect, then in-aspect and advice
 * entries with their impact categories. It then walks the tree breadth-first to attach impact
 * markers. createShowData uses the built tree: it finds nodes whose source location encloses the
 * editor selection, then adds their ancestors and descendants to showNodes. The three static
 * fields are replaced with new objects on each rebuild rather than cleared, so a caller holding an
 * older list keeps the older data.
 */
package ca.mcgill.sable.abc.impact.visualizer.model;

import abc.impact.ImpactDatabase;
import abc.impact.impact.AdviceImpact;
import abc.impact.impact.AspectImpact;
import abc.impact.impact.InAspectImpact;
import abc.impact.impact.LookupChange;
import abc.impact.impact.LookupImpact;
import abc.impact.impact.Mutation;
import abc.impact.impact.ShadowingImpact;
import abc.impact.impact.StateImpact;
import abc.weaving.aspectinfo.AdviceDecl;
import abc.weaving.aspectinfo.Aspect;
import abc.weaving.aspectinfo.InAspect;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;
import ca.mcgill.sable.abc.impact.visualizer.util.ImpactConstants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IMember;
import org.eclipse.jdt.core.ISourceRange;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.ui.texteditor.MarkerUtilities;

import polyglot.util.Position;

import soot.SootClass;
import soot.Type;

/**
 * The factory used to populate an underlying model.
 * 
 */
public final class ImpactFactory {

	private ImpactFactory() {
	}

	/**
	 * Starts as an empty root so getTreeData and the traversals work before any analysis has run;
	 * createTreeData swaps in a new root each time.
	 */
	private static ITreeNode invisibleRoot = new InvisibleRootTreeNode();
	/**
	 * Can hold the same node more than once, because each selected node adds its whole ancestor
	 * chain and selected nodes may share ancestors.
	 */
	private static List<ITreeNode> showNodes = new LinkedList<ITreeNode>();
	private static List<ITreeNode> selectedNodes = new LinkedList<ITreeNode>();

	/**
	 * Return the current data of the view tree. The root is an invisible
	 * root node.
	 */
	public static Object getTreeData() {
		return invisibleRoot;
	}

	/**
	 * Return the current data of the visible items of the view tree.
	 */
	public static List<ITreeNode> getShowData() {
		return showNodes;
	}

	/**
	 * Collects nodes whose source location fully contains the editor selection in one file. Member
	 * nodes are compared by character offsets of the member's name, and position nodes by line
	 * numbers.
	 */
	private static class SelectVisitor extends AbstractTreeVisitor {

		private final ITextSelection selection;
		private final List<ITreeNode> selectedNodes;
		private final IFile file;

		public SelectVisitor(final ITreeNode root, final IFile file,
				final ITextSelection selection) {
			super(root);
			this.file = file;
			this.selection = selection;
			selectedNodes = new LinkedList<ITreeNode>();
		}

		public List<ITreeNode> getSelectedNodes() {
			return selectedNodes;
		}

		@Override
		protected void action(final ITreeNode node) {
			// Java related nodes
			if (node instanceof IActJavaElement) {
				final IActJavaElement jnode = (IActJavaElement) node;
				final IJavaElement jEle = jnode.getJavaElement();
				if (jEle instanceof IMember) {
					final IMember jMem = (IMember) jEle;
					try {
						final ICompilationUnit cu = jMem.getCompilationUnit();
						final IResource cuResource = cu
								.getCorrespondingResource();
						// The null test comes before exists() so that the && stops before a null
						// resource is dereferenced.
						if ((cu.getCorrespondingResource() != null)
								&& (cuResource.exists())) {
							if (cuResource.equals(file)) {
								final ISourceRange range = jMem.getNameRange();
								final int selStart = selection.getOffset();
								final int selEnd = selection.getLength()
										+ selStart;
								final int rangeStart = range.getOffset();
								final int rangeEnd = range.getLength()
										+ rangeStart;
								// Both ends of the selection must fall inside the name range, with
								// inclusive bounds. For a name at offset 100 with length 5 (range
								// 100..105), a selection at 102 with length 3 (ending at 105)
								// matches, but length 4 (ending at 106) does not.
								if (selStart >= rangeStart
										&& selStart <= rangeEnd
										&& selEnd >= rangeStart
										&& selEnd <= rangeEnd) {
									selectedNodes.add(node);
								}
							}
						}
					} catch (final CoreException e) {
						e.printStackTrace();
					}
				}
			}
			// Source position-related nodes
			if (node instanceof IActPosition) {
				final IActPosition pnode = (IActPosition) node;
				final IActPosition.RevealData rData = pnode.getRevealData();
				final IFile rFile = rData.getFile();
				if ((rFile != null) && (rFile.exists())) {
					if (rFile.equals(file)) {
						final Position pos = rData.getPosition();
						final int selStart = selection.getStartLine();
						final int selEnd = selection.getEndLine();
						final int posStart = pos.line() - 1;
						final int posEnd = pos.endLine() - 1;
						if (selStart >= posStart && selStart <= posEnd
								&& selEnd >= posStart && selEnd <= posEnd) {
							selectedNodes.add(node);
						}
					}
				}
			}
		}

	}

	/**
	 * Collects every node below any selected node. action only finds a grandchild if its parent
	 * was handled earlier in the walk. The depth-first traversals are overridden to throw, which
	 * leaves breadthTraverse as the supported order.
	 */
	private static class DescendantsVisitor extends AbstractTreeVisitor {

		private final List<ITreeNode> descendantsNodes;
		private final List<ITreeNode> selectedNodes;

		public DescendantsVisitor(final ITreeNode root,
				final List<ITreeNode> selectedNodes) {
			super(root);
			this.selectedNodes = selectedNodes;
			descendantsNodes = new LinkedList<ITreeNode>();
		}

		public List<ITreeNode> getDescendantsNodes() {
			return descendantsNodes;
		}

		@Override
		protected void action(final ITreeNode node) {
			// A node is added when its parent is selected or is already a collected descendant, so
			// whole subtrees are picked up level by level.
			if (descendantsNodes.contains(node.getParent())
					|| selectedNodes.contains(node.getParent()))
				descendantsNodes.add(node);
		}

		@Override
		public void depthPostOrderTraverse() {
			throw new UnsupportedOperationException(
					"This traverse method will not work.");
		}

		@Override
		public void depthPreOrderTraverse() {
			throw new UnsupportedOperationException(
					"This traverse method will not work.");
		}
	}

	/**
	 * Create the data to show in the view tree.
	 * 
	 * @param file The file selected in the source editor.
	 * @param selection  The text selection in the source editor.
	 */
	public static void createShowData(final IFile file,
			final ITextSelection selection) {
		// A fresh list is assigned rather than clearing the old one, so lists handed out earlier
		// by getShowData are left unchanged.
		showNodes = new LinkedList<ITreeNode>();
		// traverse to find selected nodes first
		final SelectVisitor svisitor = new SelectVisitor(invisibleRoot, file,
				selection);
		svisitor.breadthTraverse();
		final List<ITreeNode> selected = svisitor.getSelectedNodes();
		// Keeps a copy that getSelectedNodes returns after this call.
		selectedNodes = new LinkedList<ITreeNode>(selected);

		// add selected nodes to show
		showNodes.addAll(selected);

		// traverse to find selected nodes' ancestors
		final List<ITreeNode> ancestors = new LinkedList<ITreeNode>();
		for (final ITreeNode node : selected) {
			ITreeNode temp = node.getParent();
			// The walk stops at the invisible root, whose parent is null, so the root itself is
			// included among the ancestors.
			while (temp != null) {
				ancestors.add(temp);
				temp = temp.getParent();
			}
		}

		// add ancestors to show
		showNodes.addAll(ancestors);

		// traverse to find decendants of selected nodes
		final DescendantsVisitor dvisitor = new DescendantsVisitor(
				invisibleRoot, selected);
		dvisitor.breadthTraverse();
		final List<ITreeNode> descendants = dvisitor.getDescendantsNodes();

		// add descendants to show
		showNodes.addAll(descendants);
	}

	/**
	 * Populate the view tree and the respecting Eclipse markers for the
	 * current project.
	 */
	public static void populateTreeAndMarker() {
		final IProject project = RunImpactAnalysisActionDelegate
				.getCurrentProject();
		// Without a current project, the existing tree and markers are left as they are.
		if (project != null) {
			// The tree must be rebuilt first, because createAllMarkers walks invisibleRoot.
			// Existing markers are not removed here; deleteAllMarkers does that.
			createTreeData(project);
			createAllMarkers(project);
		}
	}

	/**
	 * Create the respecting Eclipse markers for the given project.
	 * @param project The given project.
	 */
	private static void createAllMarkers(final IProject project) {
		final AbstractTreeVisitor visitor = new AbstractTreeVisitor(
				invisibleRoot) {

			@Override
			protected void action(final ITreeNode node) {
				// Java related nodes
				if (node instanceof IActJavaElement) {
					final IActJavaElement jnode = (IActJavaElement) node;
					final IJavaElement jEle = jnode.getJavaElement();
					if (jEle instanceof IMember) {
						final IMember jMem = (IMember) jEle;
						try {
							final ICompilationUnit cu = jMem
									.getCompilationUnit();
							if ((cu.getResource() != null)
									&& (cu.getResource().exists())) {
								// The marker covers the member's name range. For example, offset
								// 200 with length 8 gives charStart 200 and charEnd 208.
								final ISourceRange range = jMem.getNameRange();
								// Create the marker for the Java element
								// according to its source range
								final Map map = new HashMap();
								MarkerUtilities.setCharStart(map, range
										.getOffset());
								MarkerUtilities.setCharEnd(map, range
										.getOffset()
										+ range.getLength());
								MarkerUtilities.setMessage(map, "impact");
								MarkerUtilities
										.createMarker(
												cu.getResource(),
												map,
												ImpactConstants.IMPACT_MARKER);
							}
						} catch (final CoreException e) {
							e.printStackTrace();
						}
					}
				}
				// Source position-related nodes
				if (node instanceof IActPosition) {
					final IActPosition pnode = (IActPosition) node;
					final IActPosition.RevealData rData = pnode.getRevealData();
					final IFile file = rData.getFile();
					if ((file != null) && (file.exists())) {
						try {
							final Map map = new HashMap();
							// Position nodes get a line-only marker, using the position's line
							// number unchanged.
							MarkerUtilities.setLineNumber(map, rData
									.getPosition().line());
							MarkerUtilities.setMessage(map, "impact");
							MarkerUtilities
									.createMarker(
											file,
											map,
											ImpactConstants.IMPACT_MARKER);
						} catch (final CoreException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		visitor.breadthTraverse();
	}

	/**
	 * Delete all of the impact markers of a given project.
	 * @param project The given project.
	 */
	public static void deleteAllMarkers(final IProject project) {
		try {
			// The true flag also removes markers of subtypes of the impact marker type, and
			// DEPTH_INFINITE reaches every resource inside the project.
			project
					.deleteMarkers(
							ImpactConstants.IMPACT_MARKER,
							true, IResource.DEPTH_INFINITE);
		} catch (final CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Node constructors attach each node to the parent they are given, so leaf nodes built without
	 * keeping a reference still end up in the tree.
	 */
	private static void createTreeData(final IProject project) {
		final Map<String, Map<Aspect, AspectImpact>> packageImpactMap = ImpactDatabase
				.getPackageImpactMap();

		invisibleRoot = new InvisibleRootTreeNode();
		ITreeNode root = invisibleRoot;
		// If no Java project can be made, package nodes hang directly under the invisible root.
		if (project != null) {
			final IJavaProject jProject = JavaCore.create(project);
			if (jProject != null) {
				final ITreeNode projectNode = new ProjectTreeNode(
						invisibleRoot, jProject);
				root = projectNode;
			}
		}

		for (final Map.Entry<String, Map<Aspect, AspectImpact>> pkgEntry : packageImpactMap
				.entrySet()) {
			final ITreeNode packageNode = new PackageTreeNode(root, pkgEntry
					.getKey());
			for (final Map.Entry<Aspect, AspectImpact> apEntry : pkgEntry
					.getValue().entrySet()) {
				final ITreeNode aspectNode = new AspectTreeNode(packageNode,
						apEntry.getKey());
				// add InAspectImpact information
				for (final Map.Entry<InAspect, InAspectImpact> iiEntry : apEntry
						.getValue().getInAspectImpactMap().entrySet()) {
					final ITreeNode inAspectNode = new InAspectTreeNode(
							aspectNode, iiEntry.getKey());
					final InAspectImpact iiImpact = iiEntry.getValue();
					// add shadowing impact
					final Set<ShadowingImpact> shadowSet = iiImpact
							.getShadowingImpact();
					// A category node is created only when its set is non-empty, so empty
					// shadowing, lookup, state or mutation groups never appear.
					if (!shadowSet.isEmpty()) {
						final ITreeNode shadowingType = new ShadowingStringTreeNode(
								inAspectNode);
						// Each pair of a shadowing impact and an affected type gets its own node,
						// and each such node has origin-type and current-type children.
						for (final ShadowingImpact shadowingImpact : shadowSet) {
							for (final SootClass affectedType : shadowingImpact
									.getAffectedTypes()) {
								final ITreeNode fNode = new ShadowingImpactAffectedTypeTreeNode(
										shadowingType, shadowingImpact,
										affectedType);
								new ShadowingImpactOriginTypeTreeNode(fNode,
										shadowingImpact, shadowingImpact
												.getOriginType());
								new ShadowingImpactCurrentTypeTreeNode(fNode,
										shadowingImpact, shadowingImpact
												.getCurrentType());
							}
						}
					}
					// add lookup impact
					final Set<LookupImpact> lookSet = iiImpact.getLookupImpact();
					if (!lookSet.isEmpty()) {
						final ITreeNode lookupType = new LookupStringTreeNode(
								inAspectNode);
						for (final LookupImpact lookupImpact : lookSet) {
							final ITreeNode mNode = new LookupImpactAffectedTypeTreeNode(
									lookupType, lookupImpact);
							// Each lookup change adds a node for its invocation place, with the
							// origin and current lookup types beneath it.
							for (final LookupChange lookupChange : lookupImpact
									.getLookupChanges()) {
								final ITreeNode placeNode = new ReferredPlaceTreeNode(
										mNode, lookupChange
												.getInvocationPlace());
								new LookupImpactOriginTypeTreeNode(placeNode,
										lookupImpact, lookupChange);
								new LookupImpactCurrentTypeTreeNode(placeNode,
										lookupImpact, lookupChange);
							}
						}
					}

				}
				
				// add AdviceImpact information
				for (final Map.Entry<AdviceDecl, AdviceImpact> adEntry : apEntry
						.getValue().getAdviceImpactMap().entrySet()) {
					final ITreeNode adviceNode = new AdviceDeclTreeNode(
							aspectNode, adEntry.getKey());
					final AdviceImpact adImpact = adEntry.getValue();
					// add computation impact
					final ITreeNode compType = new ComputationStringTreeNode(
							adviceNode);
					new ComputationImpactTreeNode(compType, adImpact
							.getComputationImpact());
					// add state impact
					final Set<StateImpact> stateSet = adImpact.getStateImpact();
					if (!stateSet.isEmpty()) {
						final ITreeNode stateType = new StateStringTreeNode(
								adviceNode);
						for (final StateImpact stateImpact : stateSet) {
							final ITreeNode adviceStmtNode = new StateImpactAdviceStmtTreeNode(
									stateType, stateImpact);
							// direct mutations
							final Set<Mutation> d = stateImpact
									.getDirectMutations();
							if (!d.isEmpty()) {
								final ITreeNode directNode = new DirectStateStringTreeNode(
										adviceStmtNode);
								for (final Mutation mutation : d) {
									createMutationSubTree(directNode, mutation);
								}
							}
							// indirect mutations
							final Set<Mutation> ind = stateImpact
									.getIndirectMutations();
							// Indirect mutations get an extra node for the mutating statement
							// between the category and the mutated types; direct mutations attach
							// their types straight to the category.
							if (!ind.isEmpty()) {
								final ITreeNode inDirectNode = new IndirectStateStringTreeNode(
										adviceStmtNode);
								for (final Mutation mutation : ind) {
									final ITreeNode muStmt = new MutationMutateStmtTreeNode(
											inDirectNode, mutation);
									createMutationSubTree(muStmt, mutation);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Adds one node per mutated type under the parent. A declaring-class child is added only when
	 * the mutation reports a non-null field declaring class.
	 */
	private static void createMutationSubTree(final ITreeNode parentNode,
			final Mutation mutation) {
		for (final Type type : mutation.getMutatedTypes()) {
			final ITreeNode muField = new MutationMutatedTypeFieldTreeNode(
					parentNode, mutation, type);
			if (mutation.getMutatedFieldDeclClass() != null) {
				new MutationMutatedTypeFieldDeclClassTreeNode(muField,
						mutation);
			}
		}
	}

	/**
	 * Returns the result of the last createShowData call, or an empty list before the first call.
	 */
	public static List<ITreeNode> getSelectedNodes() {
		return selectedNodes;
	}
}
