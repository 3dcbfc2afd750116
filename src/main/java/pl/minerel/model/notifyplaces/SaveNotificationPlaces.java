package pl.minerel.model.notifyplaces;

import java.util.Set;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.DefaultPreferences;

import rx.b_2;

public class SaveNotificationPlaces extends BaseRxTask<Void> {

    private Set<Long> places;

    @Override
    protected b_2<Void> d() {
        Set<String> set = AppUtils.toStringSet(places);
        // This is the same key LoadNotificationPlaces reads, and each id is stored in its string
        // form.
        DefaultPreferences.setDefaultStringSet("pref_key_notification_places", set);
        return b_2.b(null);
    }

    @Override
    protected boolean e() {
        // False until setPlaces has given a non-null set.
        return places != null;
    }

    public SaveNotificationPlaces setPlaces(Set<Long> places) {
        this.places = places;
        return this;
    }
}
