package pl.minerel.ui.screens.edit_place.place_selection;

import android.widget.AdapterView;

import rx.functions.Func1;

/**
 * Spinner position filter: passes real positions only. Non-Integer values fail the cast.
 */
final class ActivityIntFunc implements Func1 {
    private final PlaceSelectionActivity activity;

    private ActivityIntFunc(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(PlaceSelectionActivity activity) {
        return new ActivityIntFunc(activity);
    }

    @Override
    public Object call(Object p0) {
        return (Integer) p0 != AdapterView.INVALID_POSITION;
    }
}
