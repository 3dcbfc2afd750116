/*
 * Forwards a click to DateRangeView.onOpenEndClick, passing the clicked view along.
 */
package pl.minerel.ui.components.dateRange;

import android.view.View;

final class OpenEndClickListener implements View.OnClickListener {
    /**
     * The DateRangeView that receives each click, fixed at construction.
     */
    private final DateRangeView view;

    private OpenEndClickListener(final DateRangeView view) {
        this.view = view;
    }

    /**
     * Callers get only the View.OnClickListener type; the constructor is private.
     */
    public static View.OnClickListener newInstance(final DateRangeView view) {
        return new OpenEndClickListener(view);
    }

    @Override
    public void onClick(final View view) {
        this.view.onOpenEndClick(view);
    }
}
