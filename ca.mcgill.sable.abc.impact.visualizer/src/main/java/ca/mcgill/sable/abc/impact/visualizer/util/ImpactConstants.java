/*
 * Shared string constants for the plugin: temporary and output folder names, option strings whose
 * names tie them to abc, the marker type id and the console title.
 */
package ca.mcgill.sable.abc.impact.visualizer.util;

/**
 * Constants for the plugin
 *
 */
public final class ImpactConstants
{	
	public static final String TMP_FOLDER = "/.abc_tmp";
	public static final String OUTPUT_FOLDER = ".abc_output";
	
	public static final String ABC_OPTION_MAIN_CLASS = "-main-class";
	public static final String ABC_OPTION_EXT = "-ext";
	public static final String ABC_OPTION_D = "-d";
	public static final String ABC_OPTION_CP = "-cp";
	public static final String ABC_OPTION_IMPACT_NAME = "abc.impact";
	
	public static final String IMPACT_MARKER = "ca.mcgill.sable.abc.impact.visualizer.impactMarker";
	
	public static final String IMPACT_CONSOLE_NAME = "Impact Console";
	
	/**
	 * The private constructor keeps this constant holder from being instantiated.
	 */
	private ImpactConstants() {}
}
