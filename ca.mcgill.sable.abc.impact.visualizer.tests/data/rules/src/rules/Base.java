/*
 * Fields and one method of each access, which the rules project's intertype declarations meet;
 * bump writes count and calls itself.
 */
package rules;

public class Base {
	int hidden;
	int count;

	protected void prot(int a) {}
	void pack(int a) {}
	private void priv(int a) {}
	public void pub(int a) {}

	void bump() {
		count++;
		bump();
	}

	void small(byte b) {}
}
