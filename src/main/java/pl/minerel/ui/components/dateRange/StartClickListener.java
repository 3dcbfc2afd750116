/*
 * Forwards each click to the DateRangeView it was created with, calling that view's onStartClick
 * and passing along the widget that was clicked.
 */
package pl.minerel.ui.components.dateRange;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private StartClickListener(final DateRangeView view) {
        this.view = view;
    }

    public static View.OnClickListener newInstance(final DateRangeView view) {
        return new StartClickListener(view);
    }

    @Override
    public void onClick(final View view) {
        this.view.onStartClick(view);
    }
}
