/*
 * Singleton predicate for the LocationManager stream, passed to Observable.filter and delegating
 * to LocationChecker.isValid.
 */
package pl.minerel.services.location_logger.checker;

import android.location.Location;

import rx.functions.Func1;

final class LocationFilter implements Func1 {
    private static final LocationFilter INSTANCE = new LocationFilter();

    private LocationFilter() {
        // private constructor to disable instances creation
    }

    public static Func1 getInstance() {
        return LocationFilter.INSTANCE;
    }

    @Override
    public Object call(Object t1) {
        // A raw Func1 gets Object, so the cast throws for any item that is not a Location.
        return LocationChecker.isValid((Location) t1);
    }
}
