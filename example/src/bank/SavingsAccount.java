/*
 * An Account subclass whose constructor only passes id and owner up to Account.
 */
package bank;

public class SavingsAccount extends Account {
	public SavingsAccount(int id, String owner) {
		super(id, owner);
	}
}
