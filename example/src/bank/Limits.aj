package bank;

public aspect Limits {
	declare parents: Account extends Auditable;

	public int SavingsAccount.limit = 500;

	public void SavingsAccount.deposit(int amount) {
		balance += amount + 1;
	}

	public Account.new(int id, int initial) {
		this(id, "bank");
		balance = initial;
	}
}
