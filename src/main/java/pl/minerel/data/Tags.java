/*
 * Tag names with a sorted flag that the constructor stores without checking the list.
 */
package pl.minerel.data;

import java.util.ArrayList;

public class Tags {
	public final ArrayList<String> names;
	public final boolean sorted;

	public Tags(ArrayList<String> names, boolean sorted) {
		this.names = names;
		this.sorted = sorted;
	}
}
