package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

/**
 * Forwards com.a.a.c.f values to the static handleMapAction with the captured activity. Other
 * types fail the cast.
 */
final class ActivityMapAction implements Action1 {
    private final PlaceSelectionActivity activity;

    private ActivityMapAction(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PlaceSelectionActivity activity) {
        return new ActivityMapAction(activity);
    }

    @Override
    public void call(Object p0) {
        PlaceSelectionActivity.handleMapAction(activity, (com.a.a.c.f) p0);
    }
}
