/*
 * Forwards each click to the DateRangeView it was created with, calling that view's onToggleClick
 * and passing along the widget that was clicked.
 */
package pl.minerel.ui.components.dateRange;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private ToggleClickListener(final DateRangeView view) {
        this.view = view;
    }

    public static View.OnClickListener newInstance(final DateRangeView view) {
        return new ToggleClickListener(view);
    }

    @Override
    public void onClick(final View view) {
        this.view.onToggleClick(view);
    }
}
