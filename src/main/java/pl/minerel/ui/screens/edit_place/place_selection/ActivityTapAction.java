package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

/**
 * Forwards com.a.a.c.h values to the static handleTapAction with the captured activity. Other
 * types fail the cast.
 */
final class ActivityTapAction implements Action1 {
    private final PlaceSelectionActivity activity;

    private ActivityTapAction(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PlaceSelectionActivity activity) {
        return new ActivityTapAction(activity);
    }

    @Override
    public void call(Object p0) {
        PlaceSelectionActivity.handleTapAction(activity, (com.a.a.c.h) p0);
    }
}
