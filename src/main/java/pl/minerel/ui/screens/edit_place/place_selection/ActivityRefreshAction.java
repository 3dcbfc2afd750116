package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

/**
 * Calls the static refresh with the captured activity on each emission. Only null passes the Void
 * cast.
 */
final class ActivityRefreshAction implements Action1 {
    private final PlaceSelectionActivity activity;

    private ActivityRefreshAction(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PlaceSelectionActivity activity) {
        return new ActivityRefreshAction(activity);
    }

    @Override
    public void call(Object p0) {
        PlaceSelectionActivity.refresh(activity, (Void) p0);
    }
}
