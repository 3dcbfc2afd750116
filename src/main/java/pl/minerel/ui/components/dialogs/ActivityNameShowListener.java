/*
 * Waits for the name dialog to be shown, then calls the fragment's setupSaveButton with the stored
 * AlertDialog and the shown interface. The positive button exists only at that point, so its
 * custom click handler can be attached then.
 */
package pl.minerel.ui.components.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ActivityNameShowListener implements DialogInterface.OnShowListener {
    private final ActivityNameDialogFragment fragment;

    private final AlertDialog dialog;

    private ActivityNameShowListener(final ActivityNameDialogFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public static DialogInterface.OnShowListener newInstance(final ActivityNameDialogFragment fragment, final AlertDialog dialog) {
        return new ActivityNameShowListener(fragment, dialog);
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        fragment.setupSaveButton(dialog, dialogInterface);
    }
}
