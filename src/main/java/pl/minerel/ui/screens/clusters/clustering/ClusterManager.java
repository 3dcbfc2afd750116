package pl.minerel.ui.screens.clusters.clustering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.minerel.model.base.cluster.ClusterTaskBase;
import pl.minerel.model.base.cluster.ZoomClusterTask;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.model.visits.ItemListTask;
import pl.minerel.model.visits2.VisitDetector;
import pl.minerel.ui.screens.clusters.params.ParamMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the location logs once, clusters them with the chosen algorithm and finds the visits of a
 * cluster. Keeps the last clustering, so the items outside its clusters can be shown.
 */
public class ClusterManager {
    private final Map<ClusterAlgorithm, ClusterTaskBase> tasks = new EnumMap<>(ClusterAlgorithm.class);
    private List<ClusterEvent> events;
    private List<ClusterItem> clusters = new ArrayList<>();

    public ClusterManager() {
        tasks.put(ClusterAlgorithm.ZOOM, new ZoomClusterTask());
    }

    public Observable<List<ClusterEvent>> loadLogs() {
        if (events != null) return Observable.just(events);
        return new ItemListTask().setModifiedRange(null, null).setFlags(true, true)
                .executeInBackground()
                .map(ClusterManager::toEvents)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(loaded -> events = loaded);
    }

    private static List<ClusterEvent> toEvents(List<LocationLog> logs) {
        List<ClusterEvent> result = new ArrayList<>(logs.size());
        for (LocationLog log : logs)
            result.add(new ClusterEvent(log.latitude, log.longitude));
        return result;
    }

    /**
     * The logs that are in none of the clusters of the last clustering.
     */
    public Observable<List<ClusterEvent>> getItemsOutside() {
        return loadLogs().map(this::itemsOutside);
    }

    private List<ClusterEvent> itemsOutside(List<ClusterEvent> all) {
        Set<ClusterEvent> inside = new HashSet<>();
        for (ClusterItem cluster : clusters)
            inside.addAll(cluster.getItems());
        List<ClusterEvent> outside = new ArrayList<>();
        for (ClusterEvent event : all)
            if (!inside.contains(event)) outside.add(event);
        return outside;
    }

    public ParamMap createConfig(ClusterAlgorithm algorithm) {
        return tasks.get(algorithm).createConfig();
    }

    public Observable<List<ClusterItem>> cluster(ClusterAlgorithm algorithm, ParamMap params) {
        return loadLogs()
                .flatMap(items -> tasks.get(algorithm).setItems(items).setConfig(params).executeAsync())
                .map(found -> clusters = new ArrayList<>(found));
    }

    /**
     * Matches the logs against the cluster as a place and adds the visits found to destination.
     * Emits progress up to max; the result is cached, so a later subscriber gets the same run.
     */
    public Observable<Integer> findPlaceEvents(ClusterItem item, int max, List<PlaceEvent> destination) {
        Place place = new Place();
        place.name = item.getTitle();
        place.latitude = item.getPosition().latitude;
        place.longitude = item.getPosition().longitude;
        place.radius = (int) item.getRadius();
        return new VisitDetector().setPlace(place).setInterval(max).setVisits(destination)
                .executeAsync().cache();
    }
}
