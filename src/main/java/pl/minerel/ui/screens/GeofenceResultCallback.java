package pl.minerel.ui.screens;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;

/**
 * Handles the results returned by a call to start geofencing.
 */
final class GeofenceResultCallback implements g {

    private final ActivityGeofence geofenceActivity;

    private GeofenceResultCallback(final ActivityGeofence geofenceActivity) {
        this.geofenceActivity = geofenceActivity;
    }

    public static g create(final ActivityGeofence geofenceActivity) {
        return new GeofenceResultCallback(geofenceActivity);
    }

    @Override
    public void a(f result) {
        // The cast assumes a Status result; any other result type throws ClassCastException before
        // handleResult runs.
        geofenceActivity.handleResult((Status) result);
    }
}
