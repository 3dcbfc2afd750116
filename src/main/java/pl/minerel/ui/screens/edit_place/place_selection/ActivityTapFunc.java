package pl.minerel.ui.screens.edit_place.place_selection;

import android.view.inputmethod.EditorInfo;

import com.jakewharton.rxbinding.widget.TextViewEditorActionEvent;

import rx.functions.Func1;

/**
 * Editor action filter: passes Done once the captured activity's map is loaded. Other types than
 * TextViewEditorActionEvent fail the cast.
 */
final class ActivityTapFunc implements Func1 {
    private final PlaceSelectionActivity activity;

    private ActivityTapFunc(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(PlaceSelectionActivity activity) {
        return new ActivityTapFunc(activity);
    }

    @Override
    public Object call(Object p0) {
        return ((TextViewEditorActionEvent) p0).actionId() == EditorInfo.IME_ACTION_DONE && activity.isMapLoaded();
    }
}
