package pl.minerel.ui.screens.clusters.clustering;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.Cluster;

import java.util.Collection;

/**
 * A maps-utils Cluster as a ClusterItem; the radius is the distance to its farthest item.
 */
public class ClusterItemWrapper implements ClusterItem {
    private final Cluster<ClusterEvent> cluster;
    private final double radius;

    public ClusterItemWrapper(Cluster<ClusterEvent> cluster) {
        this.cluster = cluster;
        double max = 0;
        for (ClusterEvent event : cluster.getItems())
            max = Math.max(max, SphericalUtil.computeDistanceBetween(cluster.getPosition(), event.getLatLng()));
        this.radius = max;
    }

    @Override
    public LatLng getPosition() {
        return cluster.getPosition();
    }

    @Override
    public String getTitle() {
        return "Points: " + cluster.getSize();
    }

    @Override
    public double getRadius() {
        return radius;
    }

    @Override
    public Collection<ClusterEvent> getItems() {
        return cluster.getItems();
    }
}
