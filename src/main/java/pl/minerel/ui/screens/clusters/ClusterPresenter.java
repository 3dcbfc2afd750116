/*
 * Drives the cluster screen. It turns menu choices and view callbacks into ClusterManager calls
 * and sends the results to the ClusterView. Each Rx subscription is registered through
 * BasePresenter.addSubscription. Choosing an algorithm does one of two things: if the algorithm
 * has parameters, the view is asked for them and later calls reclusterSelected; otherwise
 * clustering starts at once. startClustering keeps its search observable and destination list in
 * static fields, so onRestoreState on a recreated presenter can subscribe again. When the search
 * completes, the collected events open ClusterCalendarActivity.
 */
package pl.minerel.ui.screens.clusters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.common.ErrorLogger;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.screens.BasePresenter;
import pl.minerel.ui.screens.clusters.clustering.ClusterEvent;
import pl.minerel.ui.screens.clusters.clustering.ClusterItem;
import pl.minerel.ui.screens.clusters.clustering.ClusterManager;
import pl.minerel.ui.screens.clusters.clustering.ClusterAlgorithm;
import pl.minerel.ui.screens.clusters.params.ParamMap;

import rx.Observable;
import rx.Subscriber;

public class ClusterPresenter extends BasePresenter<ClusterView> {

    private ClusterManager clusterManager = new ClusterManager();

    // static so that a running search can be re-attached after the presenter is recreated
    private static Observable<Integer> pendingSubscription;
    /**
     * The list that findPlaceEvents fills. It is kept beside pendingSubscription so that a
     * re-attached subscriber opens the calendar with the same events.
     */
    private static ArrayList<PlaceEvent> pendingEvents;

    private ClusterAlgorithm selectedAlgorithm;

    private Activity activity;

    public ClusterPresenter(ClusterView model, Activity activity) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);

        // This is non-null only between startClustering and the subscriber's onCompleted or
        // onError. The max of 1000 matches the one used in startClustering.
        if (pendingSubscription != null) {
            addSubscription(pendingSubscription.subscribe(createProgressSubscriber(1000,
                    pendingEvents)));
        }
    }

    public void handleMenuItem(int itemId) {
        switch (itemId) {
            case android.R.id.home:
                activity.finish();
                break;
            case R.id.load_logs:
                loadLogs();
                break;
            case R.id.clusters:
                getModel().showClusterList();
                break;
            case R.id.items_outside:
                getModel().showItemsOutside();
                break;
            case R.id.clear_map:
                getModel().clearMap();
                break;
            case R.id.show_points:
                // show_points and show_path each load the logs again through clusterManager;
                // failures go to ErrorLogger.
                addSubscription(clusterManager.loadLogs()
                        .subscribe(this::showPoints, ErrorLogger::logError));
                break;
            case R.id.show_path:
                addSubscription(clusterManager.loadLogs()
                        .subscribe(this::showPath, ErrorLogger::logError));
                break;
        }
    }

    final void showPoints(List<ClusterEvent> points) {
        // The points are passed through CollectionUtils.sampleList with a limit of 10,000 before
        // drawing; paths get no such limit.
        getModel().showPoints(CollectionUtils.sampleList(points, 10_000));
    }

    final void showPath(List<ClusterEvent> points) {
        getModel().showPath(points);
    }

    public void onAlgorithmSelected(ClusterAlgorithm algorithm) {
        this.selectedAlgorithm = algorithm;

        ParamMap params = clusterManager.createConfig(algorithm);
        // A non-empty map goes to the view so the user can set values, and the view then calls
        // reclusterSelected. An empty map clusters immediately with no parameters.
        if (params.size() > 0) {
            getModel().showClusters(params);
        } else {
            recluster(algorithm, params);
        }
    }

    /**
     * Relies on onAlgorithmSelected having set selectedAlgorithm first; otherwise null is passed on.
     */
    public void reclusterSelected(ParamMap params) {
        recluster(selectedAlgorithm, params);
    }

    private void recluster(ClusterAlgorithm algorithm, ParamMap params) {
        // The map is cleared before new clusters are drawn. The loading message shown here is
        // hidden again by showBigClusters.
        getModel().clearMap();
        getModel().showMessage("Clustering");

        addSubscription(clusterManager.cluster(algorithm, params)
                .subscribe(this::showBigClusters, ErrorLogger::logError));
    }

    final void showBigClusters(List<ClusterItem> clusterPoints) {
        for(ClusterItem point : clusterPoints) {
            getModel().showItem(point);
        }
        getModel().hideLoading();
        // For example, three items give the toast "Big clusters: 3".
        Toast.makeText(activity,
                "Big clusters: " + clusterPoints.size(),
                Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * The level is passed unchanged to the view. The items outside the clusters are sampled down
     * to a limit of 25,000 first.
     */
    public void loadClusterItems(int level) {
        Observable<List<ClusterEvent>> func = clusterManager.getItemsOutside()
                .map(ClusterPresenter::limitItems);

        addSubscription(func.subscribe(points ->
                showClusterItems(level, points), ErrorLogger::logError));
    }

    private static List<ClusterEvent> limitItems(List<ClusterEvent> list) {
        return CollectionUtils.sampleList(list, 25_000);
    }

    private void showClusterItems(int level, List<ClusterEvent> points) {
        getModel().showClusterItems(level, points);
    }

    /**
     * Does nothing for a null item or for an item whose list is null or empty.
     */
    public void showItem(ClusterItem item) {
        if (item != null &&
                !CollectionUtils.isNullOrEmpty(item.getItems())) {
            getModel().showPoints(item.getItems());
        }
    }

    public void startClustering(ClusterItem item) {
        // Progress runs from 0 to 1000. The same 1000 is given to findPlaceEvents and to the
        // progress subscriber so the bar fills exactly.
        getModel().showProgress(0, 1000, "Finding place events");

        ArrayList<PlaceEvent> destination = new ArrayList<>();
        // Both statics are set before subscribing, so a presenter recreated while the search runs
        // finds them in onRestoreState.
        pendingEvents = destination;
        pendingSubscription = clusterManager.findPlaceEvents(item, 1000, destination);
        addSubscription(pendingSubscription
                .subscribe(createProgressSubscriber(1000, destination)));
    }

    private Subscriber<Integer> createProgressSubscriber(int max,
                                                  Collection<PlaceEvent> events) {
        return new Subscriber<Integer>() {

            @Override
            public void onNext(Integer val) {
                showProgress(val);
            }

            @Override
            public void onCompleted() {
                getModel().hideProgressDialog();
                // The static is cleared before opening the calendar, so a later onRestoreState
                // does not re-attach a finished search.
                pendingSubscription = null;
                openCalendar(events);
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                getModel().hideProgressDialog();
                pendingSubscription = null;
            }

            public void showProgress(Integer value) {
                getModel().showProgress(value, max, "Finding place events");
            }
        };
    }

    private void openCalendar(Collection<PlaceEvent> events) {
        // A cluster of short passes only has no visits to show.
        if (events.isEmpty()) {
            Toast.makeText(activity, R.string.no_cluster_visits, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, ClusterCalendarActivity.class);
        // The events are copied into an ArrayList and wrapped with Parceler under the key that
        // ClusterCalendarActivity unwraps.
        intent.putExtra("ARG_PLACE_EVENTS",
                Parcels.wrap(new ArrayList<>(events)));

        activity.startActivity(intent);
    }

    public void loadLogs() {
        getModel().showMessage("Loading logs");
        // The start time is captured when the load is requested. If it is taken at 1000 ms and the
        // logs arrive at 1450 ms, the toast reads "Loaded logs in:450".
        long start = System.currentTimeMillis();

        addSubscription(clusterManager.loadLogs()
                .subscribe(list -> showLogsLoaded(start, list), ErrorLogger::logError));
    }

    /**
     * The loaded events are not used here; only the elapsed time is reported.
     */
    private void showLogsLoaded(long start, List<ClusterEvent> events) {
        getModel().hideLoading();
        Toast.makeText(activity, "Loaded logs in:" +
                (System.currentTimeMillis() - start),
                Toast.LENGTH_SHORT).show();
    }
}
