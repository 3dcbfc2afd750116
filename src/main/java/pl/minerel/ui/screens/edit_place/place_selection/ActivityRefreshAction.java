package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

/**
 * Adds one to the radius of the captured activity on each emission (a click on +).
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
        activity.presenter.increaseRadius(1);
    }
}
