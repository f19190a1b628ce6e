package bank;

public aspect Audit {
	private int deposits;

	before(): execution(* Account.deposit(..)) {
		deposits++;
	}

	after(Account account): execution(* Account.withdraw(..)) && this(account) {
		account.touch();
	}

	void around(String message): call(void Account.log(String)) && args(message) {
		System.out.println("muted: " + message);
	}

	int around(): execution(int Account.getBalance()) {
		return proceed();
	}

	void around(int amount): execution(void Account.withdraw(int)) && args(amount) {
		if (amount > 0) {
			proceed(amount);
		}
	}
}
