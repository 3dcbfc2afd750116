/*
 * Routes clicks on the password dialog's positive button to the owner's onSubmit. It passes the
 * captured input field, the new-password flag and the clicked view, so onSubmit knows which field
 * to read and which rule to apply.
 */
package pl.minerel.ui.components.dialogs;

import android.view.View;
import android.widget.EditText;

final class PasswordSubmitListener implements View.OnClickListener {
    private final EditText input;

    private final boolean isNew;

    private final PasswordDialogFragment owner;

    private PasswordSubmitListener(final PasswordDialogFragment owner, final EditText input,
                                   final boolean isNew) {
        this.owner = owner;
        this.input = input;
        this.isNew = isNew;
    }

    public static View.OnClickListener newInstance(final PasswordDialogFragment owner,
                                                   final EditText input, final boolean isNew) {
        return new PasswordSubmitListener(owner, input, isNew);
    }

    @Override
    public void onClick(final View view) {
        owner.onSubmit(input, isNew, view);
    }
}
