/*
 * A subclass with no fields of its own, so inherited and intertype members reach it.
 */
package rules;

public class GrandChild extends Child {
}
