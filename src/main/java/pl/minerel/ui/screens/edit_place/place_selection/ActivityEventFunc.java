package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Func1;

/**
 * Forwards to the static handleEvent with the captured activity. Only null passes the Void cast.
 */
final class ActivityEventFunc implements Func1 {
    private final PlaceSelectionActivity activity;

    private ActivityEventFunc(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(PlaceSelectionActivity activity) {
        return new ActivityEventFunc(activity);
    }

    @Override
    public Object call(Object p0) {
        return PlaceSelectionActivity.handleEvent(activity, (Void) p0);
    }
}
