package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Func1;

/**
 * Func1 adapter that forwards to activity.onVoid; any argument other than null fails the Void
 * cast.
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
        return activity.onVoid((Void) p0);
    }
}
