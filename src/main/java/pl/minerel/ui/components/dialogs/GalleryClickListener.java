/*
 * Forwards a tap on the gallery option of the picture-source bottom sheet to
 * PictureSourceDialog.onGalleryClicked. It passes along the listener and sheet captured at
 * creation, so that static method can report GALLERY and then dismiss the sheet.
 */
package pl.minerel.ui.components.dialogs;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

final class GalleryClickListener implements View.OnClickListener {

    private final PictureSourceDialog.PictureSourceListener listener;
    private final BottomSheetDialog dialog;

    private GalleryClickListener(PictureSourceDialog.PictureSourceListener listener, BottomSheetDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(PictureSourceDialog.PictureSourceListener listener, BottomSheetDialog dialog) {
        return new GalleryClickListener(listener, dialog);
    }

    @Override
    public void onClick(View view) {
        PictureSourceDialog.onGalleryClicked(listener, dialog, view);
    }
}
