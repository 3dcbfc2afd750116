/*
 * Forwards each click to the DateRangeView's onPopupStartTimeClick, together with the PopupWindow
 * captured at construction. The popup is held in a final field, so one listener instance always
 * reports the same popup, and a different popup needs its own instance from newInstance.
 */
package pl.minerel.ui.components.dateRange;

import android.view.View;
import android.widget.PopupWindow;

final class PopupStartTimeClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private final PopupWindow popup;

    private PopupStartTimeClickListener(final DateRangeView view, final PopupWindow popup) {
        this.view = view;
        this.popup = popup;
    }

    public static View.OnClickListener newInstance(final DateRangeView view, final PopupWindow popup) {
        return new PopupStartTimeClickListener(view, popup);
    }

    @Override
    public void onClick(final View view) {
        // Argument order matches onPopupStartTimeClick: popup, then clicked widget.
        this.view.onPopupStartTimeClick(popup, view);
    }
}
