/*
 * Shows a one-field dialog for naming an activity, either a new one or an existing one in edit
 * mode. The mode, the current name and the list of names already taken travel in the fragment
 * arguments. When the dialog is shown, ActivityNameShowListener calls setupSaveButton, which
 * routes the OK button through ActivityNameSaveListener to onSaveClicked. There the name is
 * validated and, if valid, posted on the default EventBus: a Label for a new name, a Title for a
 * renamed one.
 */
package pl.minerel.ui.components.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import pl.minerel.R;
import pl.minerel.data.Label;
import pl.minerel.data.Title;

public class ActivityNameDialogFragment extends DialogFragment {
    private EditText nameField;

    private boolean editMode;

    private ArrayList<String> existingNames;

    private String originalName;

    public ActivityNameDialogFragment() {}

    /**
     * The name is stored only in edit mode, so in new mode originalName stays null. The list of
     * existing names is stored in both modes.
     */
    public static ActivityNameDialogFragment newInstance(final boolean isEditMode,
                                                         final String name, final ArrayList<String> names) {
        final ActivityNameDialogFragment fragment = new ActivityNameDialogFragment();

        final Bundle bundle = new Bundle();

        bundle.putBoolean("is_edit_key", isEditMode);
        bundle.putStringArrayList("activities_names_key", names);

        if (isEditMode) {
            bundle.putString("name_key", name);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        final Bundle arguments = this.getArguments();

        if (arguments != null) {
            editMode = arguments.getBoolean("is_edit_key");
            existingNames = arguments.getStringArrayList("activities_names_key");

            if (editMode) {
                originalName = arguments.getString("name_key");
            }
        }

        nameField = new EditText(this.getActivity());
        nameField.setHint(R.string.activity_name);

        if (editMode) {
            nameField.setText(originalName);
        }

        builder.setTitle(editMode ? R.string.edit_activity : R.string.new_activity).setView(nameField);

        // sets the positive button listener to null - this is done in order to leave the
        // dialog opened if data are not valid

        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);

        final AlertDialog dialog = builder.create();

        // AlertDialog.getButton only returns the button once the dialog has been created, so the
        // save handler is attached from the show listener rather than here.
        dialog.setOnShowListener(ActivityNameShowListener.newInstance(this, dialog));

        return dialog;
    }

    final void setupSaveButton(final AlertDialog dialog, final DialogInterface dialogInterface) {
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(ActivityNameSaveListener.newInstance(this));
    }

    /**
     * In edit mode, a name that equals the original after trimming just closes the dialog without
     * posting anything. For example, with original "Run" and input "Run ", nothing is posted. On a
     * validation failure the dialog stays open with an error shown on the field.
     */
    final void onSaveClicked(final View view) {
        if (editMode) {
            final String name = nameField.getText().toString().trim();

            if (originalName.equals(name)) { // they match each other
                dismiss(); // just close the dialog
            } else if (validateEdit(name)) { // is the new name valid?
                EventBus.getDefault().post(new Title(name));
                dismiss(); // all is ok, close the dialog
            }
        } else if (validateNew()) {
            EventBus.getDefault().post(new Label(nameField.getText().toString().trim()));
            dismiss(); // all is ok, close the dialog
        }
    }

    /**
     * An empty trimmed name or one already in existingNames sets the matching error on the field
     * and returns false. The match uses String.equals, so "run" is accepted even when "Run"
     * exists.
     */
    private boolean validateEdit(final String name) {
        boolean isValid = false;

        if (name.length() == 0) { // is it empty name?
            nameField.setError(getString(R.string.error_no_name));
        } else if (!originalName.equals(name) && existingNames.contains(name)) { // if not, is there an action with the same name?
            nameField.setError(getString(R.string.error_action_already_exists));
        } else { // if there is not...
            isValid = true;
        }

        return isValid;
    }

    /**
     * Reads and trims the field itself. It rejects an empty name and any exact match in
     * existingNames, in that order.
     */
    private boolean validateNew() {
        boolean isValid = false;
        final String name = nameField.getText().toString().trim();

        if (name.length() == 0) {
            nameField.setError(getString(R.string.error_no_name));
        } else if (existingNames.contains(name)) {
            nameField.setError(getString(R.string.error_action_already_exists));
        } else {
            isValid = true;
        }

        return isValid;
    }
}
