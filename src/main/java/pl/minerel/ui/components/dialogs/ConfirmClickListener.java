/*
 * Relays the OK press of a MultiChoiceDialog's alert to that fragment's onPositiveClick, which
 * hands the current checked indices to the activity's IdsListener. Each dialog gets its own
 * instance bound to its fragment.
 */
package pl.minerel.ui.components.dialogs;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final MultiChoiceDialog fragment;

    private ConfirmClickListener(MultiChoiceDialog fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(MultiChoiceDialog fragment) {
        return new ConfirmClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onPositiveClick(dialog, which);
    }
}
