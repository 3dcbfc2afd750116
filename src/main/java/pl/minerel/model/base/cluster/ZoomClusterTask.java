/*
 * Groups the configured events with a distance-based clustering algorithm at the zoom level read
 * from the config. It keeps only large clusters and emits them, wrapped, as one list.
 */
package pl.minerel.model.base.cluster;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

import java.util.List;
import java.util.Set;

import pl.minerel.ui.screens.clusters.clustering.ClusterEvent;
import pl.minerel.ui.screens.clusters.clustering.ClusterItem;
import pl.minerel.ui.screens.clusters.clustering.ClusterItemWrapper;
import pl.minerel.ui.screens.clusters.params.DoubleParam;
import pl.minerel.ui.screens.clusters.params.ParamMap;

import rx.Observable;

public class ZoomClusterTask extends ClusterTaskBase {
    private Algorithm<ClusterEvent> clusterer = new NonHierarchicalDistanceBasedAlgorithm<>();

    @Override
    protected Observable<List<? extends ClusterItem>> createObservable() {
        // The same algorithm instance is reused, so clearing first stops items from an earlier run
        // piling up. Items are loaded when the observable is built, but clusters are computed only
        // on subscription.
        clusterer.clearItems();
        clusterer.addItems(clusterItems);

        // Example: clusters of sizes 1200, 800 and 50 yield a list of two wrapped clusters.
        return Observable.fromCallable(this::computeClusters)
                .flatMap(Observable::from)
                .filter(ZoomClusterTask::isLargeCluster)
                .map(ClusterItemWrapper::new)
                .toList()
                .flatMap(Observable::just);
    }

    final Set<? extends Cluster<ClusterEvent>> computeClusters() throws Exception {
        // Key 1 must hold a DoubleParam, as createConfig provides. Any other param type under that
        // key fails the cast inside the callable.
        double zoomLevel = ((DoubleParam) clusterConfig.get(1)).getValue();
        return clusterer.getClusters(zoomLevel);
    }

    // Only clusters with at least 800 items are emitted
    static Boolean isLargeCluster(Cluster cluster) {
        return cluster.getSize() >= 800;
    }

    @Override
    public ParamMap createConfig() {
        return new ParamMap().put(1,
                new DoubleParam("Zoom", 1.0, 14.0, 10.0));
    }
}
