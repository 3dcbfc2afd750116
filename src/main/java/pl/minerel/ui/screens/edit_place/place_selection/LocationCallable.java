/*
 * Packages one camera change on the captured activity's map as a Callable, so whoever holds the
 * Callable decides when the move happens.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.Callable;

/**
 * Defers the camera move until call() runs, with center, zoom and animate fixed at creation. It
 * returns null.
 */
final class LocationCallable implements Callable {
    private final PlaceSelectionActivity activity;
    private final LatLng center;
    /**
     * Zoom level passed straight to newLatLngZoom; being an int, it can only name a whole zoom
     * level.
     */
    private final int zoom;
    private final boolean animate;

    private LocationCallable(PlaceSelectionActivity activity, LatLng center, int zoom, boolean animate) {
        this.activity = activity;
        this.center = center;
        this.zoom = zoom;
        this.animate = animate;
    }

    public static Callable create(PlaceSelectionActivity activity, LatLng center, int zoom, boolean animate) {
        return new LocationCallable(activity, center, zoom, animate);
    }

    @Override
    public Object call() {
        // When animate is true the camera glides to the target; otherwise moveCamera jumps there
        // at once.
        if (animate) {
            activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
        } else {
            activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
        }
        return null;
    }
}
