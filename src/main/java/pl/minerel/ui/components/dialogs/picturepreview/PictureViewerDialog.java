/*
 * Opens a dialog with no title and a transparent background whose content is a ViewPager of
 * images, starting at a given index. show inflates the pager and sets its minimum size to the
 * screen size from AppInfo. It then builds the dialog around the pager and wires a PictureAdapter
 * whose taps dismiss that same dialog.
 */
package pl.minerel.ui.components.dialogs.picturepreview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Window;

import java.util.List;

import pl.minerel.R;
import pl.minerel.common.util.AppInfo;

public class PictureViewerDialog {

    private final Context context;

    public PictureViewerDialog(Context context) {
        this.context = context;
    }

    public void show(List<Uri> images, int startAt) {
        ViewPager pager = (ViewPager) LayoutInflater.from(context).inflate(R.layout.dialog_picture, null);
        final Point screenSize = AppInfo.getScreenSize();
        pager.setMinimumWidth(screenSize.x);
        pager.setMinimumHeight(screenSize.y);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(pager)
                .create();

        // Must run before show: requestWindowFeature has to come before the dialog installs its
        // content, which the alert does while it is first shown.
        configureWindow(dialog);

        PictureAdapter.DismissListener listener = DismissDialogListener.create(dialog);
        PictureAdapter adapter = new PictureAdapter(images, listener);

        pager.setAdapter(adapter);
        // The adapter is set first so the index can apply; ViewPager clamps a startAt outside 0 to
        // count minus one into that range.
        pager.setCurrentItem(startAt);
        dialog.show();
    }

    private void configureWindow(AlertDialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
