/*
 * Passes the outcome of an addGeofences request back to the ActivityGeofence given at creation,
 * casting the result to Status and calling the activity's handleResult.
 */
package pl.minerel.ui.screens;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Handles the results returned by a call to start geofencing.
 */
final class GeofenceResultCallback implements ResultCallback {

    private final ActivityGeofence geofenceActivity;

    private GeofenceResultCallback(final ActivityGeofence geofenceActivity) {
        this.geofenceActivity = geofenceActivity;
    }

    public static ResultCallback create(final ActivityGeofence geofenceActivity) {
        return new GeofenceResultCallback(geofenceActivity);
    }

    @Override
    public void onResult(Result result) {
        // The cast holds for addGeofences, whose pending result is a Status.
        geofenceActivity.handleResult((Status) result);
    }
}
