package pl.minerel.ui.components.dateRange;

import android.view.View;
import android.widget.PopupWindow;

final class PopupSelectClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private final PopupWindow popup;

    private PopupSelectClickListener(final DateRangeView view, final PopupWindow popup) {
        this.view = view;
        this.popup = popup;
    }

    /**
     * Captures the popup now; clicks always act on this PopupWindow, not one created later.
     */
    public static View.OnClickListener newInstance(final DateRangeView view, final PopupWindow popup) {
        return new PopupSelectClickListener(view, popup);
    }

    @Override
    public void onClick(final View view) {
        // Argument order matches onPopupSelectClick: popup, then clicked widget.
        this.view.onPopupSelectClick(popup, view);
    }
}
