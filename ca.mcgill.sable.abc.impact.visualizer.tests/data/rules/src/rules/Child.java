/*
 * Writes another Child's field and calls bump: the indirect state data for the tests.
 */
package rules;

public class Child extends Base {
	int other;

	void set(Child c) {
		c.other = 1;
		bump();
	}
}
