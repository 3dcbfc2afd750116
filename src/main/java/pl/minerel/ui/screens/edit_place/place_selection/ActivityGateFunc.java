package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Func1;

/**
 * Click filter: passes only once the captured activity's map is loaded.
 */
final class ActivityGateFunc implements Func1 {
    private final PlaceSelectionActivity activity;

    private ActivityGateFunc(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(PlaceSelectionActivity activity) {
        return new ActivityGateFunc(activity);
    }

    @Override
    public Object call(Object p0) {
        return activity.isMapLoaded();
    }
}
