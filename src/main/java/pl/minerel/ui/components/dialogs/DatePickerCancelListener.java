/*
 * Routes the date picker's negative button to DatePickerDialogFragment.onCancelClicked, passing
 * the dialog and button index. This lets the fragment record the cancel before the dialog closes.
 */
package pl.minerel.ui.components.dialogs;

import android.content.DialogInterface;

final class DatePickerCancelListener implements DialogInterface.OnClickListener {
    private final DatePickerDialogFragment fragment;

    private DatePickerCancelListener(final DatePickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener newInstance(final DatePickerDialogFragment fragment) {
        return new DatePickerCancelListener(fragment);
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        fragment.onCancelClicked(dialogInterface, i);
    }
}
