/*
 * One of two empty main methods, so a run here must ask which to use.
 */
package mains;

public class One {
	public static void main(String[] args) {
	}
}
