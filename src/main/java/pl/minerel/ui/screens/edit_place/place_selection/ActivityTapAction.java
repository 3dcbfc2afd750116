package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

/**
 * Commits the radius text of the captured activity when Done is pressed.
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
        activity.presenter.commitRadiusText(activity.radiusField.getText().toString());
    }
}
