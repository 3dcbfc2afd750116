/*
 * Turns a Google Play services location client into an Rx stream of locations. observeLocation
 * connects the client only when needed. onConnected then pushes the last cached location and
 * requests balanced-power updates, and onLocationChanged forwards each later fix. All of these
 * feed one BehaviorSubject, which hands its latest location to each new subscriber. stop ends the
 * stream and disconnects. A failed connection or a missing location permission reaches subscribers
 * as onError.
 */
package pl.minerel.services.location_logger.checker;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import pl.minerel.common.util.Logger;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class FusedLocationChecker implements 
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, LocationProvider {

    private GoogleApiClient googleApiClient;
    /**
     * Shared by every stream returned from observeLocation; it keeps the most recent location for
     * late subscribers.
     */
    BehaviorSubject<Location> locationSubject = BehaviorSubject.create();

    @Override
    public Observable<Location> observeLocation(Context context) {
        // A second call while the client is connected or still connecting reuses it, so at most
        // one connection is started at a time.
        if (googleApiClient == null || (!googleApiClient.isConnected() && !googleApiClient.isConnecting())) {
            connect(context);
        }
        // distinct drops a location this subscriber has already received, and the filter removes
        // nulls through isValid.
        return locationSubject.asObservable().distinct()
                .filter(FusedLocationFilter.getInstance());
    }

    /**
     * Used by FusedLocationFilter as the stream predicate; only a null location fails.
     */
    static Boolean isValid(Location location) {
        return location != null;
    }

    @Override
    public void stop() {
        // Updates are removed and the subject handled only while the client passes this check.
        // The client is then disconnected, so one still connecting never requests updates.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            locationSubject.onCompleted();
        }
        if (googleApiClient != null) googleApiClient.disconnect();
    }

    private void connect(Context context) {
        // The builder already registers this object for connection callbacks and failures, so
        // onConnected and onConnectionFailed both come back here.
        googleApiClient = new GoogleApiClient.Builder(context, this, this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationRequest locationRequest = LocationRequest.create();
        // Only the priority is set; the other request fields keep their defaults from
        // LocationRequest.create().
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        try {
            // The cached last location, if there is one, reaches the subject before live updates
            // are requested, unless a subscriber that took it has stopped the client already.
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (location != null) {
                locationSubject.onNext(location);
            }
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            }
        } catch (SecurityException e) {
            // A missing permission ends the subject with an error, so no further locations are
            // emitted to any subscriber.
            locationSubject.onError(new Throwable("Location permission not granted"));
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspension is only logged and the subject stays open, so subscribers just stop
        // receiving fixes until updates resume.
        Logger.debug("FusedLocationChecker - onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.debug("FusedLocationChecker - onConnectionFailed");
        // Ends the shared subject with an error, which every current subscriber receives.
        locationSubject.onError(new Throwable("Can't connect to GoogleApiClient"));
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix becomes the subject's latest value and goes through distinct and the null
        // filter for each subscriber.
        locationSubject.onNext(location);
    }
}
