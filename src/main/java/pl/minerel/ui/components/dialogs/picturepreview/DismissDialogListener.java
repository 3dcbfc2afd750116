/*
 * Adapts an AlertDialog to PictureAdapter's DismissListener, so a tap on any image in the pager
 * closes the dialog that hosts it. PictureViewerDialog creates one for each dialog it shows.
 */
package pl.minerel.ui.components.dialogs.picturepreview;

import android.support.v7.app.AlertDialog;

final class DismissDialogListener implements PictureAdapter.DismissListener {

    private final AlertDialog dialog;

    private DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static PictureAdapter.DismissListener create(AlertDialog dialog) {
        return new DismissDialogListener(dialog);
    }

    @Override
    public void onClose() {
        dialog.dismiss();
    }
}
