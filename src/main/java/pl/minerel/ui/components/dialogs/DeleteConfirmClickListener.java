/*
 * Stateless positive-button listener shared as one static instance by every
 * ConfirmDeleteDialogFragment. Each click calls ConfirmDeleteDialogFragment.postDeleteEvent.
 */
package pl.minerel.ui.components.dialogs;

import android.content.DialogInterface;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    private static final DeleteConfirmClickListener INSTANCE = new DeleteConfirmClickListener();

    private DeleteConfirmClickListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        ConfirmDeleteDialogFragment.postDeleteEvent(dialogInterface, i);
    }
}
