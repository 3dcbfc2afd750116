/*
 * Mutable holder for one long timestamp value in a public field.
 */
package pl.minerel.data;

public class Timestamp {
	public long timestamp;

	public Timestamp(long timestamp) {
		super();
		this.timestamp = timestamp;
	}
}
