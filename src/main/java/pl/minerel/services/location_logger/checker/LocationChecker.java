/*
 * Produces locations through the platform LocationManager. It first pushes the last known GPS and
 * network fixes, then registers for live updates from the network provider, and also from GPS when
 * the preference allows. Every location goes into a PublishSubject, which observeLocation returns
 * after distinct and a null filter. stop completes the subject and unregisters the listener.
 */
package pl.minerel.services.location_logger.checker;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import pl.minerel.common.App;
import pl.minerel.common.util.Logger;
import pl.minerel.repository.DefaultPreferences;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LocationChecker implements LocationListener, LocationProvider {

    /**
     * Read once when the object is built, so later changes to the preference affect only new
     * instances.
     */
    private boolean gpsEnabled = DefaultPreferences.getDefaultBoolean(
            "pref_gps_key", true);
    PublishSubject<Location> locationSubject = PublishSubject.create();
    private LocationManager locationManager;

    public LocationChecker() {
        Logger.debug("---------------------------");
        // Taken from the application context, so the Context passed to observeLocation is not
        // used.
        locationManager = (LocationManager) App.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Both cached fixes are read before either is emitted, with GPS emitted first; either may be
     * null, and LocationFilter removes nulls later.
     */
    private void fetchLastKnownLocations() throws SecurityException {
        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        locationSubject.onNext(gpsLocation);
        locationSubject.onNext(networkLocation);
    }

    private void startUpdates() throws SecurityException {
        if (gpsEnabled) {
            // A minimum time and distance of 0 asks for every fix the provider delivers.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
        // Network updates are requested whatever the GPS preference says.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
    }

    @Override
    public Observable<Location> observeLocation(Context context) {
        try {
            // Both steps can throw SecurityException without permission; the first one thrown
            // skips the rest and becomes an error on the subject.
            fetchLastKnownLocations();
            startUpdates();

        } catch (SecurityException e) {
            e.printStackTrace();
            Logger.debug("LocationChecker can't work - location permission not granted");
            locationSubject.onError(new Exception("LocationChecker can't work - location permission not granted"));
        }

        return locationSubject.asObservable().distinct()
                .filter(LocationFilter.getInstance());
    }

    static Boolean isValid(Location location) {
        return location != null;
    }

    @Override
    public void stop() {
        // Completing first means any update that arrives before removeUpdates runs is ignored by
        // the finished subject.
        locationSubject.onCompleted();
        try {
            locationManager.removeUpdates(this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        locationSubject.onNext(location);
    }

    /**
     * Provider status and on or off events are not used; only location fixes matter here.
     */
    @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
    @Override public void onProviderEnabled(String provider) {}
    @Override public void onProviderDisabled(String provider) {}
}
