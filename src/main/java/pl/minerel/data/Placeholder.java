/*
 * Stateless type with only an empty constructor; it carries no data.
 */
package pl.minerel.data;

public class Placeholder {
	public Placeholder() {
	}
}
