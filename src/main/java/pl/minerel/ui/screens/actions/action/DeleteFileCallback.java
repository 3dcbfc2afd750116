package pl.minerel.ui.screens.actions.action;

import java.io.File;

import pl.minerel.ui.components.dialogs.DeleteConfirmHelper;

final class DeleteFileCallback implements DeleteConfirmHelper.DeleteConfirmCallback {
    private final ActionItemCallback owner;
    private final File file;

    private DeleteFileCallback(ActionItemCallback owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public static DeleteConfirmHelper.DeleteConfirmCallback create(ActionItemCallback viewHolder, File file) {
        return new DeleteFileCallback(viewHolder, file);
    }

    /**
     * Called once the user confirms the dialog; forwards the bound file to the owner's
     * onFileSelected.
     */
    @Override
    public void onConfirm() {
        owner.onFileSelected(file);
    }
}
