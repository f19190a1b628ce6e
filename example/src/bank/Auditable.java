/*
 * An empty class that Limits declares as a parent of Account.
 */
package bank;

public class Auditable {
}
