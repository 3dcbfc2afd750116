package pl.minerel.ui.components.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import pl.minerel.R;
import pl.minerel.data.Note;

/**
 * A blocking password prompt that works in two modes. In new-password mode a non-empty entry is
 * posted as a Note carrying the password. In check mode the entry is compared with the stored
 * password, and an empty Note is posted on a match. The OK button is wired on show through
 * PasswordShowListener and PasswordSubmitListener to onSubmit, which closes the dialog only on
 * success. This fragment extends the framework DialogFragment rather than the support one.
 */
public class PasswordDialogFragment extends DialogFragment {
    public PasswordDialogFragment() {}

    public static PasswordDialogFragment newInstance(final boolean isNewPass,
                                                     final String password) {
        final PasswordDialogFragment fragment = new PasswordDialogFragment();

        final Bundle bundle = new Bundle();

        bundle.putBoolean("arg_is_new_pass", isNewPass);
        // The password is stored in both modes; only check mode reads it back in onSubmit.
        bundle.putString("arg_password", password);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final EditText passwordField = new EditText(getActivity());
        passwordField.setHint(R.string.prompt_password);

        final boolean isNewPass = getArguments().getBoolean("arg_is_new_pass");

        builder.setTitle(isNewPass ? R.string.enter_new_password : R.string.enter_current_password)
               .setView(passwordField);

        // With a null listener here, OK does not dismiss by itself; the real handler is attached
        // in setupSubmitButton once the dialog is shown.
        builder.setPositiveButton(android.R.string.ok, null);

        builder.setNegativeButton(android.R.string.cancel, null);

        // Both the builder and the fragment are marked non-cancelable, so back presses and outside
        // touches leave the prompt open. Only the Cancel button or a successful submit closes it.
        builder.setCancelable(false);
        setCancelable(false);

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(PasswordShowListener.newInstance(this, dialog, passwordField,
                isNewPass));

        return dialog;
    }

    final void setupSubmitButton(final AlertDialog dialog, final EditText editText,
                                 final boolean isPassNew, final DialogInterface dialogInterface) {
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(
            PasswordSubmitListener.newInstance(this, editText, isPassNew));
    }

    final void onSubmit(final EditText passwordField, final boolean isNewPass, final View view) {
        // Clears the previous error first, so a stale message does not remain after a corrected
        // entry.
        passwordField.setError(null);

        // The entry is trimmed in both modes. For example, "  abc " is saved as "abc" and matches
        // a stored "abc".
        final String password = passwordField.getText().toString().trim();

        if (isNewPass) {
            if (TextUtils.isEmpty(password)) {
                passwordField.setError(getString(R.string.error_invalid_password));
            } else {
                EventBus.getDefault().post(new Note(password));
                dismiss();
            }
        } else if (password.equals(getArguments().getString("arg_password"))) {
            EventBus.getDefault().post(new Note());
            dismiss();
        } else {
            passwordField.setError(getString(R.string.error_incorrect_password));
        }
    }
}
