package pl.minerel.ui.screens.clusters.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/**
 * A cluster found by an algorithm: its centre, a title, the radius in metres that holds its
 * items, and the items.
 */
public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    double getRadius();

    Collection<ClusterEvent> getItems();
}
