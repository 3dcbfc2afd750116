/*
 * Wraps a HashMap from integer keys to parameters. Put returns the map itself so that calls can be
 * chained. The values() order follows the HashMap, not the order of insertion.
 */
package pl.minerel.ui.screens.clusters.params;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    private Map<Integer, ClusterParam> params = new HashMap<>();

    public ParamMap put(int key, ClusterParam value) {
        params.put(key, value);
        return this;
    }

    public Collection<ClusterParam> values() {
        // This is the map's live values view, so later puts show up in a collection already handed
        // out.
        return params.values();
    }

    public ClusterParam get(int key) {
        return params.get(key);
    }

    public int size() {
        return params.size();
    }
}
