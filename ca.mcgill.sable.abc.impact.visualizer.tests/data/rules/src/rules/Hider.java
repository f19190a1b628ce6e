/*
 * Declares its own hidden, so a hidden added to Child does not shadow in it.
 */
package rules;

public class Hider extends Child {
	int hidden;
}
