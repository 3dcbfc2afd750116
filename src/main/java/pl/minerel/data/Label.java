/*
 * Immutable wrapper around one label string, set at construction.
 */
package pl.minerel.data;

public class Label {
	private final String label;

	public Label(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
