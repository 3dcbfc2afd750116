/*
 * A confirmation callback for DeleteConfirmHelper. When onConfirm fires, it passes the file
 * captured at creation to the pick listener's onDeleteConfirmed. So the delete request names the
 * exact file the confirmation was opened for.
 */
package pl.minerel.ui.screens.edit_event;

import java.io.File;

import pl.minerel.ui.components.dialogs.DeleteConfirmHelper;

final class FileDeleteCallback implements DeleteConfirmHelper.DeleteConfirmCallback {

    private final EditEventActivity.EditEventPickListener owner;
    private final File file;

    private FileDeleteCallback(EditEventActivity.EditEventPickListener owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public static DeleteConfirmHelper.DeleteConfirmCallback create(EditEventActivity.EditEventPickListener owner,
                                                                   File file) {
        return new FileDeleteCallback(owner, file);
    }

    @Override
    public void onConfirm() {
        owner.onDeleteConfirmed(file);
    }
}
