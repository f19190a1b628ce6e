package bank;

public interface Auditable {
}
