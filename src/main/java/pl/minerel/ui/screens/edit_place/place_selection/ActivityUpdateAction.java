package pl.minerel.ui.screens.edit_place.place_selection;

import rx.b_2;
import rx.functions.Action1;

/**
 * Fixes activity, observable and position at creation. performUpdate then gets them together with
 * each emitted value, which must be null to pass the Void cast.
 */
final class ActivityUpdateAction implements Action1 {
    private final PlaceSelectionActivity activity;
    private final b_2 observable;
    private final int position;

    private ActivityUpdateAction(PlaceSelectionActivity activity, b_2 observable, int position) {
        this.activity = activity;
        this.observable = observable;
        this.position = position;
    }

    public static Action1 create(PlaceSelectionActivity activity, b_2 observable, int position) {
        return new ActivityUpdateAction(activity, observable, position);
    }

    @Override
    public void call(Object p0) {
        PlaceSelectionActivity.performUpdate(activity, observable, position, (Void) p0);
    }
}
