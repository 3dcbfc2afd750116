/*
 * Forwards a tap on the camera option of the picture-source bottom sheet to
 * PictureSourceDialog.onCameraClicked. It passes along the listener and sheet captured at
 * creation, so that static method can report CAMERA and then dismiss the sheet.
 */
package pl.minerel.ui.components.dialogs;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

final class CameraClickListener implements View.OnClickListener {

    private final PictureSourceDialog.PictureSourceListener listener;
    private final BottomSheetDialog dialog;

    private CameraClickListener(PictureSourceDialog.PictureSourceListener listener, BottomSheetDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(PictureSourceDialog.PictureSourceListener listener, BottomSheetDialog dialog) {
        return new CameraClickListener(listener, dialog);
    }

    @Override
    public void onClick(View view) {
        PictureSourceDialog.onCameraClicked(listener, dialog, view);
    }
}
