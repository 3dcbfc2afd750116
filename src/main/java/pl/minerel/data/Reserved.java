/*
 * Stateless type with only a no-argument constructor; it carries no data.
 */
package pl.minerel.data;

public class Reserved {
	public Reserved() {
		super();
	}
}
