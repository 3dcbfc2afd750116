package pl.minerel.ui.screens.edit_place.place_selection;

import rx.Observable;
import rx.functions.Action1;

/**
 * Fixes activity, observable and position at creation. Each emission adds position to the
 * activity's radius (the observable is kept but not used).
 */
final class ActivityUpdateAction implements Action1 {
    private final PlaceSelectionActivity activity;
    private final Observable observable;
    private final int position;

    private ActivityUpdateAction(PlaceSelectionActivity activity, Observable observable, int position) {
        this.activity = activity;
        this.observable = observable;
        this.position = position;
    }

    public static Action1 create(PlaceSelectionActivity activity, Observable observable, int position) {
        return new ActivityUpdateAction(activity, observable, position);
    }

    @Override
    public void call(Object p0) {
        activity.presenter.increaseRadius(position);
    }
}
