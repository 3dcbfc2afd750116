package pl.minerel.ui.screens.settings;

import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceActivity;

import java.util.List;

import pl.minerel.R;
import pl.minerel.common.ErrorLogger;
import pl.minerel.model.objects.Place;
import pl.minerel.model.usecase.LoadPlacesUseCase;

import rx.Subscription;

/**
 * Preference screen over the default shared preferences. Frequencies are list preferences, so
 * they are stored as strings, and their readers parse them.
 */
public class SettingsActivity extends PreferenceActivity {

    private Subscription placesSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // The notification places are chosen among the stored places, kept by id.
        placesSubscription = new LoadPlacesUseCase().setActive(false)
                .executeAsync()
                .subscribe(this::showPlaces, ErrorLogger::logError);
    }

    private void showPlaces(List<Place> places) {
        String[] names = new String[places.size()];
        String[] ids = new String[places.size()];
        for (int i = 0; i < places.size(); i++) {
            names[i] = places.get(i).name;
            ids[i] = String.valueOf(places.get(i).id);
        }
        MultiSelectListPreference preference = (MultiSelectListPreference) findPreference("pref_key_notification_places");
        preference.setEntries(names);
        preference.setEntryValues(ids);
    }

    @Override
    protected void onDestroy() {
        placesSubscription.unsubscribe();
        super.onDestroy();
    }
}
