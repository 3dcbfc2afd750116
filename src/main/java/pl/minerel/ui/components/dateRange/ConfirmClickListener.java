package pl.minerel.ui.components.dateRange;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private final DateRangeView view;

    private ConfirmClickListener(final DateRangeView view) {
        this.view = view;
    }

    public static View.OnClickListener newInstance(final DateRangeView view) {
        return new ConfirmClickListener(view);
    }

    @Override
    public void onClick(final View view) {
        // this.view targets the DateRangeView; the clicked widget passed along is the parameter.
        this.view.onConfirmClick(view);
    }
}
