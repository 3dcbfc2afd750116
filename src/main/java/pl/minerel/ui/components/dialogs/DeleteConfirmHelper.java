/*
 * Shows a title-only delete alert for any Context, with a single OK button. Pressing OK calls the
 * caller's DeleteConfirmCallback.onConfirm through DeleteCallbackClickListener. Closing the alert
 * any other way never calls the callback.
 */
package pl.minerel.ui.components.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import pl.minerel.R;

public class DeleteConfirmHelper {
    private final Context context;

    public DeleteConfirmHelper(final Context context) {
        this.context = context;
    }

    static void invokeCallback(final DeleteConfirmCallback callback, final DialogInterface dialogInterface, final int i) {
        callback.onConfirm();
    }

    public void showDialog(final DeleteConfirmCallback callback) {
        new AlertDialog.Builder(context).setTitle(R.string.delete)
                .setPositiveButton(android.R.string.ok, DeleteCallbackClickListener.newInstance(callback)).show();
    }

    public interface DeleteConfirmCallback {
        void onConfirm();
    }
}
