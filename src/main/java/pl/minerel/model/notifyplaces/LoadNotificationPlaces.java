package pl.minerel.model.notifyplaces;

import java.util.HashSet;
import java.util.Set;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.DefaultPreferences;

import rx.b_2;

public class LoadNotificationPlaces extends BaseRxTask<Set<Long>> {

    // Both entry points read the preferences directly.
    @Override
    public b_2<Set<Long>> executeAsync() {
        return d();
    }

    @Override
    public b_2<Set<Long>> executeInBackground() {
        return d();
    }

    @Override
    protected b_2<Set<Long>> d() {
        // Values are stored as strings under the same key SaveNotificationPlaces writes and are
        // converted back to Long ids here.
        Set<Long> places = AppUtils.toLongSet(DefaultPreferences.getDefaultStringSet(
                "pref_key_notification_places", new HashSet<String>()));
        return b_2.b(places);
    }

    @Override
    protected boolean e() {
        // Returns true unconditionally, because this task has no field to check.
        return true;
    }
}
