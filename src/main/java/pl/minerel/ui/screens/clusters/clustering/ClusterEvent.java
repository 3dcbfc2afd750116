package pl.minerel.ui.screens.clusters.clustering;

import com.google.android.gms.maps.model.LatLng;

/**
 * One location log as an item of the maps-utils clustering algorithms.
 */
public class ClusterEvent implements com.google.maps.android.clustering.ClusterItem {
    private final LatLng latLng;

    public ClusterEvent(double latitude, double longitude) {
        this.latLng = new LatLng(latitude, longitude);
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }
}
