/*
 * Holds the events to cluster and the parameter map for clustering tasks. Subclasses build the
 * observable and supply a default ParamMap through createConfig. Both fields must be set before a
 * run and are cleared after it. The setters return the base type, so chaining drops the subclass
 * type.
 */
package pl.minerel.model.base.cluster;

import java.util.List;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.ui.screens.clusters.clustering.ClusterEvent;
import pl.minerel.ui.screens.clusters.clustering.ClusterItem;
import pl.minerel.ui.screens.clusters.params.ParamMap;

public abstract class ClusterTaskBase extends BaseRxTask<List <? extends ClusterItem>> {
    protected List<ClusterEvent> clusterItems;
    protected ParamMap clusterConfig;

    @Override
    protected boolean isSetUp() {
        return clusterItems != null
                && clusterConfig != null;
    }

    @Override
    protected void onPostExecute() {
        clusterItems = null;
        clusterConfig = null;
    }

    public ClusterTaskBase setItems(List<ClusterEvent> clusterItems) {
        this.clusterItems = clusterItems;
        return this;
    }

    public ClusterTaskBase setConfig(ParamMap config) {
        clusterConfig = config;
        return this;
    }

    public abstract ParamMap createConfig();
}
