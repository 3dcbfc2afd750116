package pl.minerel.ui.components.dateRange;

import android.view.View;

/**
 * Forwards apply clicks to DateRangeView and holds that view for the listener's lifetime.
 */
final class ApplyClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private ApplyClickListener(final DateRangeView view) {
        this.view = view;
    }

    public static View.OnClickListener newInstance(final DateRangeView view) {
        return new ApplyClickListener(view);
    }

    @Override
    public void onClick(final View view) {
        this.view.onApplyClick(view);
    }
}
