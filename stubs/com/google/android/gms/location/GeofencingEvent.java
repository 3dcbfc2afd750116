// Stand-in for com.google.android.gms.location.GeofencingEvent (Google Play services location).
// fromIntent reads the extras that a geofence transition intent carries (the stand-in's
// GeofencingApiImpl.sendTransition fills them in the same way when a transition happens):
//   "gms_error_code"                                        int, error code; -1 (or absent) = no error
//   "com.google.android.location.intent.extra.transition"   int, GEOFENCE_TRANSITION_ENTER/EXIT/DWELL
//   "com.google.android.location.intent.extra.geofence_list"
//                                       ArrayList<ParcelableGeofence> (Parcelable), the triggering geofences
//   "com.google.android.location.intent.extra.triggering_location"   android.location.Location
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.internal.ParcelableGeofence;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    public static final String EXTRA_ERROR_CODE = "gms_error_code";
    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    public static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";
    public static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences;
    private final Location triggeringLocation;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggeringGeofences, Location triggeringLocation) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
        this.triggeringLocation = triggeringLocation;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_EXIT
                && transition != Geofence.GEOFENCE_TRANSITION_DWELL) {
            transition = -1;
        }
        List<Geofence> geofences = null;
        // Reads the list as Parcelable ParcelableGeofence objects, while Play services puts it in
        // as a Serializable list of byte arrays, each a marshalled geofence, so its intents do not
        // fit this reading.
        ArrayList<ParcelableGeofence> list = intent.getParcelableArrayListExtra(EXTRA_GEOFENCE_LIST);
        if (list != null) {
            geofences = new ArrayList<Geofence>(list);
        }
        Location location = intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION);
        return new GeofencingEvent(errorCode, transition, geofences, location);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }
}
