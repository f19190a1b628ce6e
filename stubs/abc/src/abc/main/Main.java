package abc.main;

import abc.impact.ImpactAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the abc compiler's entry point. It reads the options that the plug-in passes
 * (-main-class, -ext, -d, -cp, then the source files) and, with "-ext abc.impact", runs the impact
 * analysis stand-in over the source files. It writes no class files.
 */
public class Main {
	public static void reset() {
		ImpactAnalysis.reset();
	}

	/**
	 * Any other option word counts as a source file here, while abc itself parses many more
	 * options.
	 */
	public static void main(String[] args) {
		String ext = null;
		List<String> files = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-ext")) ext = args[++i];
			else if (args[i].equals("-main-class") || args[i].equals("-d") || args[i].equals("-cp")) i++;
			else files.add(args[i]);
		}
		if ("abc.impact".equals(ext)) new ImpactAnalysis().run(files);
	}
}
