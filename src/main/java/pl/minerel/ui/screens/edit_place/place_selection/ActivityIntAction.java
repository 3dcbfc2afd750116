package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

/**
 * Applies the map layer at the selected position of the captured activity's layer spinner.
 * Non-Integer values fail the cast.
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
        activity.applyMapLayer(activity.mapLayerSpinner.getItemAtPosition((Integer) p0).toString());
    }
}
