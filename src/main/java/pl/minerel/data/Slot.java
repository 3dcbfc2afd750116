/*
 * Immutable group of three integer settings and an enabled flag, fixed at construction; any int
 * values are accepted.
 */
package pl.minerel.data;

public class Slot {
	public final int count;
	public final int size;
	public final int limit;
	public final boolean enabled;

	public Slot(int count, int size, int limit, boolean enabled) {
		this.count = count;
		this.size = size;
		this.limit = limit;
		this.enabled = enabled;
	}
}
