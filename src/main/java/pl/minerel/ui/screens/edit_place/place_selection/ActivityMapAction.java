package pl.minerel.ui.screens.edit_place.place_selection;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.functions.Action1;

/**
 * Passes the changed radius text to the captured activity's presenter. Other types than
 * TextViewTextChangeEvent fail the cast.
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
        activity.presenter.setRadiusFromText(((TextViewTextChangeEvent) p0).text().toString());
    }
}
