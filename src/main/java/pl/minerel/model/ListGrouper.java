/*
 * Groups place events by their place id, or events by action id, into HashMaps of lists, and can
 * rekey such a map onto a fixed set of int keys. Within each group, events keep their input order.
 * A null or empty input gives an empty map.
 */
package pl.minerel.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.minerel.common.util.CollectionUtils;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.PlaceEvent;

public class ListGrouper {
    public static HashMap<Long, List<PlaceEvent>> groupByLocationId(List<PlaceEvent> placeEvents) {
        HashMap<Long, List<PlaceEvent>> map = new HashMap<>();
        if (!CollectionUtils.isNullOrEmpty(placeEvents)) {
            for (PlaceEvent event : placeEvents) {
                // Every event must have a non-null place; the first event seen for an id creates
                // that id's list.
                List<PlaceEvent> eventsList = map.get(event.place.id);
                if (eventsList == null) {
                    eventsList = new ArrayList<>();
                    map.put(event.place.id, eventsList);
                }
                eventsList.add(event);
            }
        }
        return map;
    }


    public static HashMap<Long, List<Event>> groupActivitiesById(List<Event> events) {
        HashMap<Long, List<Event>> map = new HashMap<>();
        if (!CollectionUtils.isNullOrEmpty(events)) {
            for (Event event : events) {
                List<Event> eventsList = map.get(event.getActionId());
                if (eventsList == null) {
                    eventsList = new ArrayList<>();
                    map.put(event.getActionId(), eventsList);
                }
                eventsList.add(event);
            }
        }
        return map;
    }

    /**
     * Keys follow HashMap iteration order, not insertion order, and wrap when they run out. With 3
     * available keys, the 4th entry gets the first key again and overwrites the 1st entry's value.
     * An empty key array with a non-empty map throws ArithmeticException from the modulo.
     */
    public static <T> HashMap<Integer, T> remapKeys(HashMap<Long, T> map, int[] availableKeys) {
        HashMap<Integer, T> out = new HashMap<>();
        int counter = 0;
        for (Map.Entry<Long, T> entry : map.entrySet()) {
            out.put(availableKeys[counter % availableKeys.length], entry.getValue());
            counter++;
        }
        return out;
    }
}
