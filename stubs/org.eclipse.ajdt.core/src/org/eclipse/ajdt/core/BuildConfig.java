package org.eclipse.ajdt.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;

/**
 * Stand-in for AJDT's build configuration: the included source files of a project are the .java
 * and .aj files in the source folders of its Java build path.
 */
public class BuildConfig {
	public static List<IFile> getIncludedSourceFiles(IProject project) {
		final List<IFile> files = new ArrayList<IFile>();
		try {
			for (IClasspathEntry entry : JavaCore.create(project).getRawClasspath()) {
				final IResource folder = project.getWorkspace().getRoot().findMember(entry.getPath());
				if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE && folder != null) {
					folder.accept(resource -> {
						final String name = resource.getName();
						if (resource instanceof IFile && (name.endsWith(".java") || name.endsWith(".aj"))) files.add((IFile) resource);
						return true;
					});
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return files;
	}
}
