/*
 * Immutable wrapper around one title string, set in the constructor.
 */
package pl.minerel.data;

public class Title {
	private final String title;

	public Title(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
