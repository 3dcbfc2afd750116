package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Func1;

/**
 * Click filter: passes only once the captured activity's map is loaded.
 */
final class ActivityVoidFunc implements Func1 {
    private final PlaceSelectionActivity activity;

    private ActivityVoidFunc(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(PlaceSelectionActivity activity) {
        return new ActivityVoidFunc(activity);
    }

    @Override
    public Object call(Object p0) {
        return activity.isMapLoaded();
    }
}
