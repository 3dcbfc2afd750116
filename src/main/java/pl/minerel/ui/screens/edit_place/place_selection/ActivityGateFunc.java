package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Func1;

/**
 * Forwards to the static checkGate with the captured activity. Only null passes the Void cast.
 */
final class ActivityGateFunc implements Func1 {
    private final PlaceSelectionActivity activity;

    private ActivityGateFunc(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(PlaceSelectionActivity activity) {
        return new ActivityGateFunc(activity);
    }

    @Override
    public Object call(Object p0) {
        return PlaceSelectionActivity.checkGate(activity, (Void) p0);
    }
}
