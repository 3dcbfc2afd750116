/*
 * Attaches the password dialog's submit handler once the dialog is shown, by calling the owner's
 * setupSubmitButton. onShow receives only a DialogInterface, so the AlertDialog, the input field
 * and the mode flag are captured at construction. They are then handed over, with the shown
 * interface, so the positive button can be fetched and wired to the right field and mode.
 */
package pl.minerel.ui.components.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordShowListener implements DialogInterface.OnShowListener {
    private final AlertDialog dialog;

    private final EditText input;

    private final boolean isNew;

    private final PasswordDialogFragment owner;

    private PasswordShowListener(final PasswordDialogFragment owner, final AlertDialog dialog,
                                 final EditText input, final boolean isNew) {

        this.owner = owner;
        this.dialog = dialog;
        this.input = input;
        this.isNew = isNew;
    }

    public static DialogInterface.OnShowListener newInstance(final PasswordDialogFragment owner,
                                                             final AlertDialog dialog,
                                                             final EditText input,
                                                             final boolean isNew) {
        return new PasswordShowListener(owner, dialog, input, isNew);
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        owner.setupSubmitButton(dialog, input, isNew, dialogInterface);
    }
}
