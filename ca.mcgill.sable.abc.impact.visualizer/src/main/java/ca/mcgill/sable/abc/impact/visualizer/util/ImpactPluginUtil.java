/*
 * Static helpers that link analysis results to the Eclipse workspace. They turn absolute file
 * paths into workspace files, polyglot positions into editor regions, fully qualified names into
 * AspectJ or Java types of a project, and soot types into JDT type signatures. getFileFrom depends
 * on the project currently chosen in the analysis action, and getFileFromAbsolutePath builds on
 * getWorkspaceRelativePath. Lookup failures are printed and reported as null rather than thrown.
 */
package ca.mcgill.sable.abc.impact.visualizer.util;

import abc.weaving.aspectinfo.Aspect;

import ca.mcgill.sable.abc.impact.visualizer.actions.RunImpactAnalysisActionDelegate;

import java.io.File;
import java.util.List;

import org.eclipse.ajdt.core.javaelements.AJCompilationUnit;
import org.eclipse.ajdt.core.javaelements.AJCompilationUnitManager;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.ui.texteditor.ITextEditor;

import polyglot.util.Position;

import soot.ArrayType;
import soot.BooleanType;
import soot.ByteType;
import soot.CharType;
import soot.DoubleType;
import soot.FloatType;
import soot.IntType;
import soot.LongType;
import soot.RefType;
import soot.ShortType;
import soot.Type;
import soot.VoidType;

/**
 * Util class for the plugin
 *
 */
public final class ImpactPluginUtil
{
	private ImpactPluginUtil() {}
	
	/**
	 * Get the workspace-relative path of a file (as OS path)
	 * @param absoluteFilePath
	 */
	public static String getWorkspaceRelativePath(final String absoluteFilePath) {
		// The separator is appended so that only a whole workspace directory prefix is stripped
		// and the result has no leading separator. For example, root /ws and file /ws/p/A.aj give
		// p/A.aj.
		final String workspaceOSPath = ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString() + File.separator;
		String relativePath;
		// A path outside the workspace is returned unchanged, still absolute.
		if (absoluteFilePath.startsWith(workspaceOSPath))
			relativePath = absoluteFilePath.substring(workspaceOSPath.length());
		else
			relativePath = absoluteFilePath;
		return relativePath;
	}
	
	/**
	 * Find the IFile for the Aspect based on project selected
	 * @param aspect
	 */
	public static IFile getFileFrom(final Aspect aspect) {
		// The aspect is found by name among the AspectJ units of the current project. If no type
		// matches, findAjType returns null and this chained call throws NullPointerException.
		return (IFile)findAjType(RunImpactAnalysisActionDelegate.getCurrentProject(), aspect.getName()).getCompilationUnit().getResource();
	}
	
	/**
	 * Get the file from an absolute path
	 * @param absolutePath
	 */
	public static IFile getFileFromAbsolutePath(final String absolutePath) {
		final IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		// The relative path is resolved against the workspace root; getFile returns a handle
		// whether or not the file exists.
		return root.getFile(new Path(getWorkspaceRelativePath(absolutePath)));
	}
	
	/**
	 * Convert a polyglot.util.Position to a IRegion
	 * @param editor
	 * @param pos
	 */
	public static IRegion positionToRegion(final ITextEditor editor, final Position pos) {		
		final IDocument document = editor.getDocumentProvider().getDocument(editor.getEditorInput());		

		int startOffset = 0, endOffset = 0;
		
		try {			
			// Polyglot lines are 1-based while IDocument lines are 0-based, hence the minus one.
			final IRegion startRegion = document.getLineInformation(pos.line() - 1);			
			final IRegion endRegion = document.getLineInformation(pos.endLine() - 1);
						
			startOffset = startRegion.getOffset() + pos.column();
			endOffset = endRegion.getOffset() + pos.endColumn();			
		} catch (BadLocationException e) {
			// Both offsets are assigned only after both lines resolve, so a bad line leaves both
			// at zero and yields an empty region at the document start.
			e.printStackTrace();
		}
		
		// Length is end minus start, so a position spanning offsets 45 to 60 yields a region of
		// length 15.
		return new Region(startOffset, endOffset - startOffset);
	}
	
	/**
	 * Find a class by its fully qualified name and IProject
	 * @param project
	 * @param fullyQualifiedName
	 */
	public static IType findAjType(final IProject project, final String fullyQualifiedName) {
		try {
			final IJavaProject jProject = JavaCore.create(project);
			
			// Only the project's AspectJ compilation units are searched; findJavaType looks up
			// ordinary Java types instead.
			final List ajUnits = AJCompilationUnitManager.INSTANCE.getAJCompilationUnits(jProject);
			
			for (Object o : ajUnits)
			{
				if (o instanceof AJCompilationUnit)
				{
					final AJCompilationUnit ajUnit = (AJCompilationUnit) o;
					
					// getAllTypes includes nested types, and the first type whose fully qualified
					// name matches is returned.
					for (IType type : ajUnit.getAllTypes())
					{
						if (type.getFullyQualifiedName().equals(fullyQualifiedName)) return type;
					}
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Null means no unit held the name or an exception was printed.
		return null;
	}
	
	/**
	 * Find a java type by its fully qualified name and IProject
	 * @param project
	 * @param fullyQualifiedName
	 */
	public static IJavaElement findJavaType(final IProject project, final String fullyQualifiedName) {
		try {
			final IJavaProject jProject = JavaCore.create(project);
			
			// findType returns null when the project has no such type.
			return jProject.findType(fullyQualifiedName);
		} catch (JavaModelException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Convert a soot.Type to a JDT signature
	 * @param type
	 */
	public static String toJDTType(final Type type) {
		// Any type not matched below keeps its soot string form.
		String ret = type.toString();
		// Primitive types map to JDT's one-letter codes, for example long to J and boolean to Z.
		if (type instanceof IntType) ret = "I";
		else if (type instanceof CharType) ret = "C";
		else if (type instanceof DoubleType) ret = "D";
		else if (type instanceof FloatType) ret = "F";
		else if (type instanceof LongType) ret = "J";
		else if (type instanceof ShortType) ret = "S";
		else if (type instanceof VoidType) ret = "V";
		else if (type instanceof BooleanType) ret = "Z";
		else if (type instanceof ByteType) ret = "B";
		else if (type instanceof ArrayType) {
			final ArrayType at = (ArrayType)type;
			final StringBuffer retb = new StringBuffer();
			// One '[' per dimension precedes the element signature, so int[][] becomes [[I.
			for (int i = 0; i < at.numDimensions; i++)
				retb.append('[');
			retb.append(toJDTType(at.baseType));
			ret = retb.toString();
		} else if (type instanceof RefType) {
			final RefType rt = (RefType)type;
			final String cname = rt.getClassName();
			// Reference types become unresolved signatures holding only the simple name, so
			// java.lang.String gives QString; and the package is dropped.
			ret = 'Q' + cname.substring(cname.lastIndexOf('.') + 1) + ';';
		}
		
		return ret;
	}
}
