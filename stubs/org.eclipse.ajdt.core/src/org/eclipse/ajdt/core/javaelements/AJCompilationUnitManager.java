package org.eclipse.ajdt.core.javaelements;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ajdt.core.BuildConfig;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.internal.core.PackageFragment;

/** Stand-in for AJDT's compilation unit manager: one AJCompilationUnit for each included .aj file. */
public class AJCompilationUnitManager {
	public static final AJCompilationUnitManager INSTANCE = new AJCompilationUnitManager();

	public List<AJCompilationUnit> getAJCompilationUnits(IJavaProject jProject) throws CoreException {
		final List<AJCompilationUnit> units = new ArrayList<AJCompilationUnit>();
		for (IFile file : BuildConfig.getIncludedSourceFiles(jProject.getProject())) {
			final IPackageFragment fragment = jProject.findPackageFragment(file.getParent().getFullPath());
			if (file.getName().endsWith(".aj") && fragment != null) {
				// A new unit is made on every call, whereas AJDT keeps one unit per file in a
				// store and hands that back.
				final AJCompilationUnit unit = new AJCompilationUnit((PackageFragment) fragment, file.getName());
				// The Java model does not follow .aj files: the structure is built anew from the file.
				unit.close();
				units.add(unit);
			}
		}
		return units;
	}
}
