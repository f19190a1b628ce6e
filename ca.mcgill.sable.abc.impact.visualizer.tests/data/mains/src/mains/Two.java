/*
 * The second empty main method of the mains project, so the run has two to choose from.
 */
package mains;

public class Two {
	public static void main(String[] args) {
	}
}
