/*
 * Runs the abc compiler with the impact extension on a project chosen from a context menu, then
 * refreshes the impact tree and markers from the result. run finds the project's main class,
 * asking the user when several exist, and recreates the output folder. It then builds abc's
 * arguments from the main class, output directory, library classpath and source files, and
 * schedules a job. The job resets and runs abc, then on the UI thread clears the old markers,
 * repopulates the model and reloads the view.
 */
package ca.mcgill.sable.abc.impact.visualizer.actions;

import abc.main.Main;

import ca.mcgill.sable.abc.impact.visualizer.ImpactPlugin;
import ca.mcgill.sable.abc.impact.visualizer.model.ImpactFactory;
import ca.mcgill.sable.abc.impact.visualizer.util.ImpactConstants;
import ca.mcgill.sable.abc.impact.visualizer.views.ImpactView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.ajdt.core.BuildConfig;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.search.IJavaSearchScope;
import org.eclipse.jdt.core.search.SearchEngine;
import org.eclipse.jdt.internal.ui.util.MainMethodSearchEngine;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SelectionDialog;

public class RunImpactAnalysisActionDelegate implements  IObjectActionDelegate{

	private ISelection selection;
	/**
	 * Project of the most recent analysis; it is static so that later runs and getCurrentProject
	 * see it across delegate instances.
	 */
	private static IProject currentProject;

	/** Shared by all analysis jobs, so that one runs only after the previous one has finished. */
	private static final ISchedulingRule ANALYSIS_RULE = new ISchedulingRule() {
		public boolean contains(ISchedulingRule rule) { return rule == this; }
		public boolean isConflicting(ISchedulingRule rule) { return rule == this; }
	};

	/**
	 * Set by setActivePart and used by run to get the workbench window and shell, so setActivePart
	 * must have been called before run.
	 */
	private IWorkbenchPart targetPart;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.targetPart = targetPart;
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {

	    if (! (selection instanceof IStructuredSelection))
	        return;
	        
	    IStructuredSelection sel = (IStructuredSelection) selection;
	    // The first selected element must be an IProject, or this cast throws ClassCastException.
	    final IProject project = (IProject)sel.getFirstElement();

       // get java project corresponding to selected
       IJavaProject jProject = JavaCore.create(project);

       // Source files come from the project's AJDT build configuration, so only included files are
       // passed to abc.
       final List<IFile> sourceFiles = BuildConfig.getIncludedSourceFiles(project);
     
       IRunnableContext context = targetPart.getSite().getWorkbenchWindow();
       final Shell shell = targetPart.getSite().getShell();
   
       IJavaSearchScope searchScope = SearchEngine.createJavaSearchScope(new IJavaElement[] {jProject}, IJavaSearchScope.SOURCES);
       int flag = 0;      
       // Starts at 2 so that if the main-method search throws, the count stays above 1 and the
       // user is asked to pick a main class.
       int numMain = 2;
       String mainClassName = null;

       try {
           MainMethodSearchEngine engine = new MainMethodSearchEngine();
           IType[] retTypes = engine.searchMainMethods(context, searchScope, flag);
           numMain = retTypes.length;

           // With exactly one main type its name is used directly; with none, mainClassName stays
           // null and no main-class option is passed to abc.
           if (numMain == 1) {
               mainClassName = retTypes[0].getFullyQualifiedName();
           }
       } catch (InvocationTargetException e) {
           e.printStackTrace();
       } catch (InterruptedException e) {
	    	e.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    } 
       
       if (numMain > 1) {
           SelectionDialog dialog = JavaUI.createMainTypeDialog(shell, context, searchScope, flag, false);
           dialog.setTitle("Select Main Class"); //$NON-NLS-1$
           dialog.setMessage("Please select the main class:");
           int result = dialog.open();
           
           // Cancelling the dialog ends run before any output folder or job is created.
           if (result != Window.OK) {
               return;
           }
           Object[] types= dialog.getResult();
           mainClassName = ((IType)types[0]).getFullyQualifiedName();
       }
       
        // create abc output directory
        final IFolder outputFolder = project.getFolder(ImpactConstants.OUTPUT_FOLDER);
        try {
            // Deleting and then recreating the folder empties out any earlier output; if either
            // step fails, run stops without scheduling the analysis.
            outputFolder.delete(true, null);
            outputFolder.create(true, true, null);
        } catch (CoreException e) {
            e.printStackTrace();
            return;
        }
       
        // abc param preparation
        final ArrayList<String> argsList = new ArrayList<String>(10 + sourceFiles.size());
        if (mainClassName != null) {
            argsList.add(ImpactConstants.ABC_OPTION_MAIN_CLASS);
            argsList.add(mainClassName);
        }
        argsList.add(ImpactConstants.ABC_OPTION_EXT);
        argsList.add(ImpactConstants.ABC_OPTION_IMPACT_NAME);
        argsList.add(ImpactConstants.ABC_OPTION_D);
        argsList.add(outputFolder.getLocation().toOSString());
        
        // build classpath
        StringBuffer classpathBuilder = new StringBuffer();
        try {
            IClasspathEntry[] cpEntries = jProject.getResolvedClasspath(true);
            for (IClasspathEntry cpEntry : cpEntries) {
                // Only library entries (jars and class folders) go on the classpath. Each path is
                // followed by a separator, giving e.g. "a.jar:b.jar:". A library inside the
                // workspace goes by its file system location.
                if (cpEntry.getEntryKind() == IClasspathEntry.CPE_LIBRARY) {
                    final IResource library = ResourcesPlugin.getWorkspace().getRoot().findMember(cpEntry.getPath());
                    classpathBuilder.append((library != null ? library.getLocation() : cpEntry.getPath()).toOSString());
                    classpathBuilder.append(File.pathSeparatorChar);
                }
            }
        } catch (JavaModelException e) {
            e.printStackTrace();
        }
        // If no library entries were found or the classpath lookup failed, the classpath option is
        // left out entirely.
        if (classpathBuilder.length() > 0) {
            argsList.add(ImpactConstants.ABC_OPTION_CP);
            argsList.add(classpathBuilder.toString());
        }

        // add source files
        for (IFile sourceFile : sourceFiles) {
            if (sourceFile == null) continue;
            argsList.add(sourceFile.getLocation().toOSString());
        }
        
        // run abc
        final String[] args = argsList.toArray(new String[argsList.size()]);
        final IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        // findView returns null when the view is not open, and the reload step checks for that
        // before reloading.
        final ImpactView impactView = (ImpactView) page.findView("ca.mcgill.sable.abc.impact.visualizer.views.ImpactView");

        Job impactJob = new Job("Impact Analysis") {

            protected IStatus run(IProgressMonitor monitor) {
                try {
                    // Progress is counted out of 100: 15 after the reset, 80 after abc, 1 per
                    // second of waiting and 1 after repopulation, with done finishing the rest.
                    monitor.beginTask(this.getName() + "...", 100);
                    // abc's Main is reset before every call to main, and the shared rule keeps two
                    // jobs from doing this at the same time.
                    Main.reset();
                    monitor.worked(15);                    
                    Main.main(args);
                    monitor.worked(80);                    
                    // The previous project is captured before currentProject is replaced, so that
                    // markers of both the old and the new project can be removed before
                    // repopulating.
                    IProject preProject = currentProject;
                    currentProject = project;
                    for (int i=0; i<3; i++){
                    	Thread.sleep(1000);
                    	monitor.worked(1);
                    }
                    
                   // Marker and view updates touch the workbench UI, so this runnable is run on
                   // the display thread through syncExec, and the job waits for it before
                   // reporting done.
                   Thread reloadThread = new Thread() {
                       public void run () {
                           if (preProject != null) {
                               ImpactFactory.deleteAllMarkers(preProject);
                           }
                           if (currentProject != null) {
                               ImpactFactory.deleteAllMarkers(currentProject);
                           }
                           ImpactFactory.populateTreeAndMarker();
                           monitor.worked(1);                         
                           if (impactView != null)
                               impactView.reload();
                           try {
                               page.showView("ca.mcgill.sable.abc.impact.visualizer.views.ImpactView");
                           } catch (PartInitException e) {
                               e.printStackTrace();
                           }
                       }
                   };
                   shell.getDisplay().syncExec(reloadThread);                   
                    monitor.done();
                    return Status.OK_STATUS;
                }
                catch (Exception e) {
                	e.printStackTrace();
                    // Any failure, including an exception thrown by abc, ends the job with an
                    // error status that carries the plugin id and the exception.
                    return new Status(IStatus.ERROR, ImpactPlugin.PLUGIN_ID, "Impact analysis failed", e);
                }
            }
        };
        
        impactJob.setPriority(Job.SHORT);
        impactJob.setRule(ANALYSIS_RULE);
        // Marking the job as user-initiated makes the workbench show its progress, and SHORT
        // priority puts it ahead of longer background jobs.
        impactJob.setUser(true);
        impactJob.schedule();
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}

    /**
     * Returns the project of the last analysis whose abc run completed, or null if none has.
     */
    public static IProject getCurrentProject() {
        return currentProject;
    }
}
