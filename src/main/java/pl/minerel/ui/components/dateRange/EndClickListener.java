/*
 * Forwards each click to the DateRangeView it was created with, calling that view's onEndClick and
 * passing along the widget that was clicked.
 */
package pl.minerel.ui.components.dateRange;

import android.view.View;

final class EndClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private EndClickListener(final DateRangeView view) {
        this.view = view;
    }

    public static View.OnClickListener newInstance(final DateRangeView view) {
        return new EndClickListener(view);
    }

    @Override
    public void onClick(final View view) {
        this.view.onEndClick(view);
    }
}
