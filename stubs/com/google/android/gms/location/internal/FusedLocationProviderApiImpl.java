// Stand-in for the fused location provider of Google Play services (behind
// com.google.android.gms.location.FusedLocationProviderApi), done over the platform
// LocationManager of the client's context: the last location is the newest last-known fix of
// the enabled providers; updates come from GPS for PRIORITY_HIGH_ACCURACY (network when GPS is
// off) and from the network provider otherwise (GPS when there is none), on the main looper.
// Without location permission the calls throw SecurityException, as in Play services.
package com.google.android.gms.location.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApiImpl implements FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    @Override
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        LocationManager manager = locationManager(client);
        String provider = pickProvider(manager, request.getPriority());
        if (provider == null) {
            return new PendingResult<>(new Status(CommonStatusCodes.ERROR, "No location provider"));
        }
        android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        synchronized (listeners) {
            android.location.LocationListener old = listeners.put(listener, platformListener);
            if (old != null) {
                manager.removeUpdates(old);
            }
        }
        // Updates always arrive on the main looper, whichever thread asks, while Play services
        // delivers them on the calling thread's looper; only the request's interval and priority
        // are used here, so its smallest displacement, fastest interval and other settings have no
        // effect.
        manager.requestLocationUpdates(provider, request.getInterval(), 0f, platformListener, Looper.getMainLooper());
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        client.checkConnected();
        android.location.LocationListener platformListener;
        synchronized (listeners) {
            platformListener = listeners.remove(listener);
        }
        if (platformListener != null) {
            ((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(platformListener);
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        client.checkConnected();
        Context context = client.getContext();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations.");
        }
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static String pickProvider(LocationManager manager, int priority) {
        // Every priority other than PRIORITY_HIGH_ACCURACY, PRIORITY_NO_POWER included, makes its
        // own request to the network provider first, while Play services gives a no-power request
        // only the fixes that other clients asked for.
        String first = priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String second = priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (manager.getAllProviders().contains(first) && manager.isProviderEnabled(first)) {
            return first;
        }
        if (manager.getAllProviders().contains(second) && manager.isProviderEnabled(second)) {
            return second;
        }
        return null;
    }
}
