package pl.minerel.model.base.cluster;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.algo.Algorithm;

import java.util.List;
import java.util.Set;

import pl.minerel.ui.screens.clusters.items.ClusterEvent;
import pl.minerel.ui.screens.clusters.items.ClusterItem;
import pl.minerel.ui.screens.clusters.items.ClusterItemWrapper;
import pl.minerel.ui.screens.clusters.params.DoubleParam;
import pl.minerel.ui.screens.clusters.params.ParamMap;

import rx.Observable;

public class ZoomClusterTask extends ClusterTaskBase {
    private Algorithm<ClusterEvent> clusterer = new com.google.maps.android.a.a.b<>();

    @Override
    protected Observable<List<? extends ClusterItem>> buildObservable() {
        // These calls run when the observable is built rather than on subscription, so they use
        // the items set at that moment.
        clusterer.a();
        clusterer.a(clusterItems);

        return Observable.fromCallable(this::computeClusters)
                .c(Observable::a)
                .b(ZoomClusterTask::isLargeCluster)
                .d(ClusterItemWrapper::new)
                .k()
                .c(Observable::just);
    }

    final Set computeClusters() throws Exception {
        // Key 1 must hold a DoubleParam, as created in createConfig. Any other type fails this
        // cast.
        double zoomLevel = ((DoubleParam) clusterConfig.get(1)).getValue();
        return clusterer.getClusters(zoomLevel);
    }

    // Only clusters with at least 800 items are emitted
    static Boolean isLargeCluster(Cluster cluster) {
        return cluster.c() >= 800;
    }

    @Override
    public ParamMap createConfig() {
        // Changing key 1 or its param type here breaks computeClusters.
        return new ParamMap().put(1,
                new DoubleParam("Zoom", 1.0, 14.0, 10.0));
    }
}
