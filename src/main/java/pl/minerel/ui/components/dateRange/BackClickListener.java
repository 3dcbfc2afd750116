/*
 * Forwards each click to the DateRangeView it was created with, calling that view's onBackClick
 * and passing along the widget that was clicked.
 */
package pl.minerel.ui.components.dateRange;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private BackClickListener(final DateRangeView view) {
        this.view = view;
    }

    public static View.OnClickListener newInstance(final DateRangeView view) {
        return new BackClickListener(view);
    }

    @Override
    public void onClick(final View view) {
        this.view.onBackClick(view);
    }
}
