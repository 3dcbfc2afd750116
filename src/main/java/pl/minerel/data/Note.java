/*
 * Note text with a public enabled flag that only the no-argument constructor sets to true.
 */
package pl.minerel.data;

public class Note {
	public boolean enabled;

	private String text;

	public Note(String text) {
		this.text = text;
	}

	public Note() {
		this.enabled = true;
	}

	public String getText() {
		return text;
	}
}
