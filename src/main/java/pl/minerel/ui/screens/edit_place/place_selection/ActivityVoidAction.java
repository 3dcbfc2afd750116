package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

/**
 * Forwards to activity.onVoidAction. Only null can pass the Void cast, and anything else throws.
 */
final class ActivityVoidAction implements Action1 {
    private final PlaceSelectionActivity activity;

    private ActivityVoidAction(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PlaceSelectionActivity activity) {
        return new ActivityVoidAction(activity);
    }

    @Override
    public void call(Object p0) {
        activity.onVoidAction((Void) p0);
    }
}
