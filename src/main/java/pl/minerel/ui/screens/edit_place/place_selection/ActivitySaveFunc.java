package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Func1;

/**
 * Forwards to the static saveEvent with the captured activity. Only null passes the Void cast.
 */
final class ActivitySaveFunc implements Func1 {
    private final PlaceSelectionActivity activity;

    private ActivitySaveFunc(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(PlaceSelectionActivity activity) {
        return new ActivitySaveFunc(activity);
    }

    @Override
    public Object call(Object p0) {
        return PlaceSelectionActivity.saveEvent(activity, (Void) p0);
    }
}
