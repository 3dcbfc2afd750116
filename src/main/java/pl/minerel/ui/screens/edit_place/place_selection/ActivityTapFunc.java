package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Func1;

/**
 * Forwards com.a.a.c.h values to the static tapEvent with the captured activity. Other types fail
 * the cast.
 */
final class ActivityTapFunc implements Func1 {
    private final PlaceSelectionActivity activity;

    private ActivityTapFunc(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(PlaceSelectionActivity activity) {
        return new ActivityTapFunc(activity);
    }

    @Override
    public Object call(Object p0) {
        return PlaceSelectionActivity.tapEvent(activity, (com.a.a.c.h) p0);
    }
}
