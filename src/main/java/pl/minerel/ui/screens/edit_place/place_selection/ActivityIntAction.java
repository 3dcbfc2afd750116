package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

/**
 * Forwards Integer values to the static handleIntAction with the captured activity. Non-Integer
 * values fail the cast.
 */
final class ActivityIntAction implements Action1 {
    private final PlaceSelectionActivity activity;

    private ActivityIntAction(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PlaceSelectionActivity activity) {
        return new ActivityIntAction(activity);
    }

    @Override
    public void call(Object p0) {
        PlaceSelectionActivity.handleIntAction(activity, (Integer) p0);
    }
}
