/*
 * Handles the negative button that TimePickerFragment installs on its TimePickerDialog. It
 * forwards to onCancelClick, so the fragment marks itself cancelled before dismissing and ignores
 * any time reported afterwards.
 */
package pl.minerel.ui.components.dialogs;

import android.content.DialogInterface;

final class TimePickerCancelListener implements DialogInterface.OnClickListener {

    private final TimePickerFragment fragment;

    private TimePickerCancelListener(TimePickerFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(TimePickerFragment fragment) {
        return new TimePickerCancelListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onCancelClick(dialog, which);
    }
}
