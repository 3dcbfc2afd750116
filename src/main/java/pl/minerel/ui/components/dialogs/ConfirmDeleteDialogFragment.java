/*
 * Builds a delete-confirmation alert whose title and message come from the fragment arguments. The
 * Delete button uses the shared DeleteConfirmClickListener, which calls postDeleteEvent to post an
 * empty Placeholder on the default EventBus. Cancel only closes the dialog. Subscribers get no
 * data with the event, so they must already know what was being deleted.
 */
package pl.minerel.ui.components.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import pl.minerel.R;
import pl.minerel.data.Placeholder;

public class ConfirmDeleteDialogFragment extends DialogFragment {

    public static DialogFragment newInstance(final String title, final String message) {
        final DialogFragment fragment = new ConfirmDeleteDialogFragment();

        final Bundle bundle = new Bundle();

        bundle.putString("arg_title", title);
        bundle.putString("arg_message", message);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        final String title = this.getArguments().getString("arg_title");
        final String message = this.getArguments().getString("arg_message");

        builder.setTitle(title).setIcon(android.R.drawable.ic_dialog_alert).setMessage(message);
        builder.setPositiveButton(R.string.delete, DeleteConfirmClickListener.getInstance());
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }

    /**
     * Posts the same empty Placeholder whatever dialog or button index it receives.
     */
    static void postDeleteEvent(final DialogInterface dialogInterface, final int i) {
        EventBus.getDefault().post(new Placeholder());
    }
}
