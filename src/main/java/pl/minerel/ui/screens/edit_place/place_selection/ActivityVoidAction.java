package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

/**
 * Takes one from the radius of the captured activity on each emission (a click on -).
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
        activity.presenter.decreaseRadius(1);
    }
}
