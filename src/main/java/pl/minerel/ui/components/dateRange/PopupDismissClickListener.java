/*
 * Forwards each click to the DateRangeView's onPopupDismissClick. The PopupWindow captured at
 * construction is passed first and the clicked widget second, so the view's handler learns which
 * popup the click came from.
 */
package pl.minerel.ui.components.dateRange;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private final PopupWindow popup;

    private PopupDismissClickListener(final DateRangeView view, final PopupWindow popup) {
        this.view = view;
        this.popup = popup;
    }

    public static View.OnClickListener newInstance(final DateRangeView view, final PopupWindow popup) {
        return new PopupDismissClickListener(view, popup);
    }

    @Override
    public void onClick(final View view) {
        this.view.onPopupDismissClick(popup, view);
    }
}
