// Stand-in for the geofencing service of Google Play services (behind
// com.google.android.gms.location.GeofencingApi). It keeps the geofences as registered, by
// request id (adding one with an id already there replaces it, as in Play services), with the
// PendingIntent each was added with. There is no location service watching them: a test or a
// caller reports the device's location with sendTransition(...), which does what Play services
// does on a transition: sends each matching geofence's PendingIntent with the extras that
// GeofencingEvent.fromIntent reads (listed there).
package com.google.android.gms.location.internal;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingApiImpl implements GeofencingApi {

    private static final Map<String, ParcelableGeofence> geofences = new LinkedHashMap<>();
    private static final Map<String, PendingIntent> intents = new LinkedHashMap<>();

    @Override
    public PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> list, PendingIntent pendingIntent) {
        client.checkConnected();
        if (client.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Geofence usage requires ACCESS_FINE_LOCATION");
        }
        if (pendingIntent == null) {
            throw new NullPointerException("PendingIntent can not be null.");
        }
        synchronized (geofences) {
            for (Geofence geofence : list) {
                geofences.put(geofence.getRequestId(), (ParcelableGeofence) geofence);
                intents.put(geofence.getRequestId(), pendingIntent);
            }
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    /** Stand-in only: the geofences registered now (expired ones dropped), in the order added. */
    public static List<Geofence> getRegisteredGeofences() {
        synchronized (geofences) {
            dropExpired();
            return new ArrayList<Geofence>(geofences.values());
        }
    }

    /** Stand-in only: forgets every registered geofence (as when Play services' data is cleared). */
    public static void clear() {
        synchronized (geofences) {
            geofences.clear();
            intents.clear();
        }
    }

    /**
     * Stand-in only: reports the given transition at the given location. The geofences that want
     * that transition and whose circle holds the location (ENTER, DWELL) or does not (EXIT) are
     * sent, grouped by their PendingIntent. Returns how many intents were sent.
     */
    public static int sendTransition(Context context, int transition, Location location) throws PendingIntent.CanceledException {
        Map<PendingIntent, ArrayList<ParcelableGeofence>> triggered = new LinkedHashMap<>();
        synchronized (geofences) {
            dropExpired();
            for (ParcelableGeofence geofence : geofences.values()) {
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        geofence.getLatitude(), geofence.getLongitude(), distance);
                boolean inside = distance[0] <= geofence.getRadius();
                boolean matches = transition == Geofence.GEOFENCE_TRANSITION_EXIT ? !inside : inside;
                if ((geofence.getTransitionTypes() & transition) != 0 && matches) {
                    PendingIntent pendingIntent = intents.get(geofence.getRequestId());
                    if (!triggered.containsKey(pendingIntent)) {
                        triggered.put(pendingIntent, new ArrayList<ParcelableGeofence>());
                    }
                    triggered.get(pendingIntent).add(geofence);
                }
            }
        }
        for (Map.Entry<PendingIntent, ArrayList<ParcelableGeofence>> entry : triggered.entrySet()) {
            Intent fillIn = new Intent()
                    .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                    .putParcelableArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_LIST, entry.getValue())
                    .putExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION, location);
            entry.getKey().send(context, 0, fillIn);
        }
        return triggered.size();
    }

    private static void dropExpired() {
        long now = SystemClock.elapsedRealtime();
        List<String> expired = new ArrayList<>();
        for (ParcelableGeofence geofence : geofences.values()) {
            if (geofence.getExpirationTime() >= 0 && geofence.getExpirationTime() < now) {
                expired.add(geofence.getRequestId());
            }
        }
        for (String id : expired) {
            geofences.remove(id);
            intents.remove(id);
        }
    }
}
