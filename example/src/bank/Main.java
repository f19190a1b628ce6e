/*
 * The example's entry point: creates a savings account, deposits, withdraws and prints the
 * balance.
 */
package bank;

public class Main {
	public static void main(String[] args) {
		SavingsAccount account = new SavingsAccount(1, "Ann");
		account.deposit(100);
		account.withdraw(30);
		System.out.println(account.getBalance());
	}
}
