package pl.minerel.ui.components.dateRange;

import android.view.View;

/**
 * Forwards today-preset clicks to DateRangeView and holds that view for the listener's lifetime.
 */
final class TodayClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private TodayClickListener(final DateRangeView view) {
        this.view = view;
    }

    public static View.OnClickListener newInstance(final DateRangeView view) {
        return new TodayClickListener(view);
    }

    @Override
    public void onClick(final View view) {
        this.view.onTodayClick(view);
    }
}
