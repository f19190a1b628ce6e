package org.eclipse.ajdt.core.javaelements;

import java.util.Map;

import org.aspectj.org.eclipse.jdt.core.dom.AST;
import org.aspectj.org.eclipse.jdt.core.dom.ASTNode;
import org.aspectj.org.eclipse.jdt.core.dom.ASTParser;
import org.aspectj.org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.aspectj.org.eclipse.jdt.core.dom.CompilationUnit;
import org.aspectj.org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.core.DefaultWorkingCopyOwner;
import org.eclipse.jdt.internal.core.JavaModelStatus;
import org.eclipse.jdt.internal.core.PackageFragment;

/**
 * Stand-in for AJDT's compilation unit of an .aj file: a Java model compilation unit whose
 * structure JDT builds from a skeleton of the file. The skeleton keeps the package declaration and
 * the type declarations (aspects read as classes) at their places, with empty bodies, so each
 * IType of getAllTypes() has the name, name range and file of the type in the .aj file.
 */
public class AJCompilationUnit extends org.eclipse.jdt.internal.core.CompilationUnit {
	public AJCompilationUnit(PackageFragment fragment, String name) {
		super(fragment, name, DefaultWorkingCopyOwner.PRIMARY);
	}

	@Override
	protected IStatus validateExistence(IResource underlyingResource) {
		return underlyingResource != null && underlyingResource.isAccessible() ? JavaModelStatus.VERIFIED_OK : newDoesNotExistStatus();
	}

	@Override
	public char[] getContents() {
		final char[] source = super.getContents();
		final ASTParser parser = ASTParser.newParser(AST.JLS3);
		parser.setKind(ASTParser.K_COMPILATION_UNIT);
		parser.setSource(source);
		final Map options = org.aspectj.org.eclipse.jdt.core.JavaCore.getOptions();
		org.aspectj.org.eclipse.jdt.core.JavaCore.setComplianceOptions(org.aspectj.org.eclipse.jdt.core.JavaCore.VERSION_17, options);
		parser.setCompilerOptions(options);
		final CompilationUnit cu = (CompilationUnit) parser.createAST(null);
		final char[] skeleton = new char[source.length];
		for (int i = 0; i < source.length; i++)
			skeleton[i] = source[i] == '\n' || source[i] == '\r' ? source[i] : ' ';
		if (cu.getPackage() != null) System.arraycopy(source, cu.getPackage().getStartPosition(), skeleton, cu.getPackage().getStartPosition(), cu.getPackage().getLength());
		// Only package, type headers and braces survive, so the ITypes have no fields, methods or
		// advice, unlike AJDT, whose aspect elements also list advice and intertype members.
		for (Object type : cu.types()) keepType((AbstractTypeDeclaration) type, source, skeleton);
		return skeleton;
	}

	/** Keeps the header of a type up to its name, an aspect read as a class, and its braces. */
	private static void keepType(AbstractTypeDeclaration type, char[] source, char[] skeleton) {
		final ASTNode name = type.getName();
		final int nameEnd = name.getStartPosition() + name.getLength();
		final String header = new String(source, type.getStartPosition(), nameEnd - type.getStartPosition())
				.replaceAll("\\baspect\\b", "class ").replaceAll("\\bprivileged\\b", "          ");
		header.getChars(0, header.length(), skeleton, type.getStartPosition());
		int open = nameEnd;
		while (open < source.length && source[open] != '{') open++;
		if (open < source.length) skeleton[open] = '{';
		skeleton[type.getStartPosition() + type.getLength() - 1] = '}';
		if (type instanceof TypeDeclaration)
			for (TypeDeclaration member : ((TypeDeclaration) type).getTypes()) keepType(member, source, skeleton);
	}
}
