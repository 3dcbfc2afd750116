/*
 * Offers a bottom sheet on which the user picks gallery or camera as the picture source. Each call
 * to show builds a new sheet, inflates the selection layout and wires its two options to
 * GalleryClickListener and CameraClickListener. Those call the static onGalleryClicked or
 * onCameraClicked, which first report the matching PictureSource to the caller's listener and then
 * dismiss the sheet.
 */
package pl.minerel.ui.components.dialogs;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import pl.minerel.R;

public class PictureSourceDialog {

    private Context context;

    public PictureSourceDialog(Context context) {
        this.context = context;
    }

    public void show(PictureSourceListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(createView(dialog, listener));
        dialog.show();
    }

    private View createView(BottomSheetDialog dialog, PictureSourceListener listener) {
        // Inflated with a null parent because setContentView attaches it. The sheet is passed to
        // each click handler so the handler can dismiss it.
        final View view = LayoutInflater.from(context).inflate(R.layout.picture_source_selection, null);
        view.findViewById(R.id.picture_source_gallery).setOnClickListener(GalleryClickListener.create(listener, dialog));
        view.findViewById(R.id.picture_source_camera).setOnClickListener(CameraClickListener.create(listener, dialog));

        return view;
    }


    public enum PictureSource {
        CAMERA, GALLERY
    }

    static void onGalleryClicked(PictureSourceListener listener, BottomSheetDialog dialog, View view) {
        listener.onSourceSelected(PictureSource.GALLERY);
        dialog.dismiss();
    }

    static void onCameraClicked(PictureSourceListener listener, BottomSheetDialog dialog, View view) {
        listener.onSourceSelected(PictureSource.CAMERA);
        dialog.dismiss();
    }

    public interface PictureSourceListener {
        void onSourceSelected(PictureSource source);
    }
}
