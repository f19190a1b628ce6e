/*
 * Fields of several access levels and methods that write them: the Java side that the example's
 * aspects advise and extend.
 */
package bank;

public class Account {
	protected int limit = 100;
	protected int balance;
	long lastAccess;
	String owner;

	protected Account(int id, String owner) {
		this.owner = owner;
	}

	public void deposit(int amount) {
		balance += amount;
	}

	public void withdraw(int amount) {
		balance -= amount;
	}

	public int getBalance() {
		return balance;
	}

	void touch() {
		lastAccess = System.currentTimeMillis();
	}

	void log(String message) {
		System.out.println(message);
	}
}
