/*
 * Reads the stored notification places as a set of ids and emits that set once. Both entry points
 * build the same observable, and the preference is read while the observable is being built. No
 * other setup is needed.
 */
package pl.minerel.model.notifyplaces;

import java.util.HashSet;
import java.util.Set;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.DefaultPreferences;

import rx.Observable;

public class LoadNotificationPlaces extends BaseRxTask<Set<Long>> {

    // Both entry points read the preferences directly.
    @Override
    public Observable<Set<Long>> executeAsync() {
        return createObservable();
    }

    @Override
    public Observable<Set<Long>> executeInBackground() {
        return createObservable();
    }

    @Override
    protected Observable<Set<Long>> createObservable() {
        // A missing key yields the supplied empty set, so parseIds receives an empty set and the
        // task emits an empty result, not null.
        Set<Long> places = AppUtils.parseIds(DefaultPreferences.getDefaultStringSet(
                "pref_key_notification_places", new HashSet<String>()));
        // Observable.just holds a value that was already computed, so a later subscription still
        // sees the preference as it was when executeAsync or executeInBackground was called.
        return Observable.just(places);
    }

    @Override
    protected boolean isSetUp() {
        return true;
    }
}
