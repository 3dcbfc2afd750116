/*
 * Forwards each click to the DateRangeView it was created with, calling that view's onMonthClick
 * and passing along the widget that was clicked.
 */
package pl.minerel.ui.components.dateRange;

import android.view.View;

final class MonthClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private MonthClickListener(final DateRangeView view) {
        this.view = view;
    }

    public static View.OnClickListener newInstance(final DateRangeView view) {
        return new MonthClickListener(view);
    }

    @Override
    public void onClick(final View view) {
        this.view.onMonthClick(view);
    }
}
