/*
 * Stores the ids given to setPlaces under the notification-places preference key as strings, then
 * emits a single null item. setPlaces must be called with a non-null set first, because isSetUp
 * checks this field.
 */
package pl.minerel.model.notifyplaces;

import java.util.Set;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.DefaultPreferences;

import rx.Observable;

public class SaveNotificationPlaces extends BaseRxTask<Void> {

    private Set<Long> places;

    @Override
    protected Observable<Void> createObservable() {
        // The preference stores a string set, so each Long id is converted first.
        // LoadNotificationPlaces turns them back into ids with parseIds.
        Set<String> set = AppUtils.toIdStrings(places);
        DefaultPreferences.setDefaultStringSet("pref_key_notification_places", set);
        // The write has already happened by this point, so the emitted null only signals that the
        // save is done.
        return Observable.just(null);
    }

    @Override
    protected boolean isSetUp() {
        return places != null;
    }

    public SaveNotificationPlaces setPlaces(Set<Long> places) {
        this.places = places;
        return this;
    }
}
