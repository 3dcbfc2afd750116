package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance. Passes the argument uncast to the static discard.
 */
final class ActivityCancelAction implements Action1 {
    private static final ActivityCancelAction INSTANCE = new ActivityCancelAction();

    private ActivityCancelAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p0) {
        PlaceSelectionActivity.discard(p0);
    }
}
