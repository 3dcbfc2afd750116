/*
 * Runs a DeleteConfirmCallback when its dialog button is clicked, through
 * DeleteConfirmHelper.invokeCallback. The dialog and button index are handed over, but only
 * onConfirm is called.
 */
package pl.minerel.ui.components.dialogs;

import android.content.DialogInterface;

final class DeleteCallbackClickListener implements DialogInterface.OnClickListener {
    private final DeleteConfirmHelper.DeleteConfirmCallback callback;

    private DeleteCallbackClickListener(final DeleteConfirmHelper.DeleteConfirmCallback callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener newInstance(final DeleteConfirmHelper.DeleteConfirmCallback callback) {
        return new DeleteCallbackClickListener(callback);
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        DeleteConfirmHelper.invokeCallback(callback, dialogInterface, i);
    }
}
