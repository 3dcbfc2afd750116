/*
 * Adapter that forwards the Google Maps OnMapReadyCallback to MapActivity.setMap, so the activity
 * receives the GoogleMap once the map has finished loading asynchronously.
 */
package pl.minerel.ui.screens.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

final class MapReadyCallback implements OnMapReadyCallback
{
    private final MapActivity activity;

    private MapReadyCallback(MapActivity activity)
    {
        this.activity = activity;
    }

    public static OnMapReadyCallback create(MapActivity activity)
    {
        return new MapReadyCallback(activity);
    }

    @Override
    public void onMapReady(GoogleMap arg)
    {
        activity.setMap(arg);
    }
}
