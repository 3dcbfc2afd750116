package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Func1;

/**
 * Forwards com.a.a.c.f values to the static mapEvent with the captured activity. Other types fail
 * the cast.
 */
final class ActivityMapFunc implements Func1 {
    private final PlaceSelectionActivity activity;

    private ActivityMapFunc(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(PlaceSelectionActivity activity) {
        return new ActivityMapFunc(activity);
    }

    @Override
    public Object call(Object p0) {
        return PlaceSelectionActivity.mapEvent(activity, (com.a.a.c.f) p0);
    }
}
