package rules;

aspect Rules {
	int Child.hidden;
	int Child.fresh;

	public void Child.prot(int a) {}
	public void Child.pack(int a) {}
	public void Child.priv(int a) {}
	public void Child.pub(int a) {}

	before(): execution(* *.pub(..)) {}
	after() returning: execution(* *.pub(..)) {}
	void around(): execution(* *.prot(..)) {}
	void around(): execution(* *.pack(..)) { System.gc(); }
	void around(): execution(* *.priv(..)) { proceed(); }
	void around(int a): execution(* *.pub(..)) && args(a) { for (int i = 0; i < a; i++) proceed(i); }
	void around(): execution(* *.bump(..)) { proceed(); proceed(); }

	after(Child c): execution(* *.set(..)) && this(c) {
		c.fresh = 2;
		c.set(c);
	}

	declare parents: Hider implements java.io.Serializable;

	void Child.small(byte b) {}
}
