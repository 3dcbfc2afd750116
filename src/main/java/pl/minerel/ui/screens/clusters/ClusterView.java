/*
 * Lists the display operations the cluster presenter calls on its screen. They cover a progress
 * dialog with a maximum, plain messages, points, paths and cluster items drawn on a map, and a
 * request for algorithm parameters through showClusters. They also clear or hide those displays.
 */
package pl.minerel.ui.screens.clusters;

import java.util.Collection;
import java.util.List;

import pl.minerel.ui.screens.ScreenModel;
import pl.minerel.ui.screens.clusters.clustering.ClusterEvent;
import pl.minerel.ui.screens.clusters.clustering.ClusterItem;
import pl.minerel.ui.screens.clusters.params.ParamMap;

public interface ClusterView extends ScreenModel {

    void showProgress(int progress, int maxProgress, String message);

    void showClusterItems(int level, List<ClusterEvent> cmPoints);

    void showMessage(String message);

    void showPoints(Collection<ClusterEvent> points);

    void showPath(List<ClusterEvent> points);

    void showClusters(ParamMap params);

    void showItem(ClusterItem clusterItem);

    void showItemsOutside();

    void clearMap();

    void hideLoading();

    void hideProgressDialog();

    void showClusterList();
}
