/*
 * Bundles event lists and place-event lists, each grouped by int key in a SparseArray, with a long
 * since value; the arrays are kept by reference.
 */
package pl.minerel.data;

import android.util.SparseArray;

import java.util.List;

import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.PlaceEvent;

public class Snapshot {
	public final SparseArray<List<Event>> events;
	public final SparseArray<List<PlaceEvent>> tasks;
	public final long since;

	public Snapshot(SparseArray<List<Event>> events, SparseArray<List<PlaceEvent>> tasks, long since) {
		this.events = events;
		this.tasks = tasks;
		this.since = since;
	}
}
