package pl.minerel.ui.screens.actions.action;

import java.io.File;

import pl.minerel.ui.components.dialogs.DeleteConfirmHelper;

final class DeleteFileCallback implements DeleteConfirmHelper.DeleteConfirmCallback {
    private final ActionEventItemViewHolder$1 owner;
    private final File file;

    private DeleteFileCallback(ActionEventItemViewHolder$1 owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public static DeleteConfirmHelper.DeleteConfirmCallback create(ActionEventItemViewHolder$1 viewHolder, File file) {
        return new DeleteFileCallback(viewHolder, file);
    }

    /**
     * Called once the user confirms the dialog; forwards the bound file to the owner's
     * notifyFileSelected.
     */
    @Override
    public void onConfirm() {
        owner.notifyFileSelected(file);
    }
}
