/*
 * Singleton predicate for the fused stream, passed to Observable.filter and delegating to
 * FusedLocationChecker.isValid.
 */
package pl.minerel.services.location_logger.checker;

import android.location.Location;

import rx.functions.Func1;

final class FusedLocationFilter implements Func1 {
    private static final FusedLocationFilter INSTANCE = new FusedLocationFilter();

    private FusedLocationFilter() {
        // private constructor to disable instances creation
    }

    public static Func1 getInstance() {
        return FusedLocationFilter.INSTANCE;
    }

    @Override
    public Object call(Object t1) {
        // The raw Func1 receives Object, so any item that is not a Location would throw
        // ClassCastException here.
        return FusedLocationChecker.isValid((Location) t1);
    }
}
