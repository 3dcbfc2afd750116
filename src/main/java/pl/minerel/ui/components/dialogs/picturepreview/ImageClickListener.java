/*
 * Click handler that PictureAdapter sets on each page image. It forwards the tap to the adapter's
 * onImageClicked, which asks the adapter's DismissListener to close the viewer.
 */
package pl.minerel.ui.components.dialogs.picturepreview;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {

    private final PictureAdapter adapter;

    private ImageClickListener(PictureAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(PictureAdapter adapter) {
        return new ImageClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onImageClicked(view);
    }
}
