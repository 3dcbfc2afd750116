package pl.minerel.ui.screens.clusters.clustering;

/**
 * The clustering algorithms the clusters screen offers.
 */
public enum ClusterAlgorithm {
    ZOOM("Distance based (by zoom)");

    private final String label;

    ClusterAlgorithm(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
