/*
 * A PictureSourceDialog listener that passes the chosen picture source to
 * activity.onPictureSourceSelected. The activity decides what to do, so the dialog never holds the
 * activity's type.
 */
package pl.minerel.ui.screens.edit_event;

import pl.minerel.ui.components.dialogs.PictureSourceDialog;

final class DialogResultForwarder implements PictureSourceDialog.PictureSourceListener {

    private final EditEventActivity activity;

    private DialogResultForwarder(EditEventActivity activity) {
        this.activity = activity;
    }

    public static PictureSourceDialog.PictureSourceListener create(EditEventActivity activity) {
        return new DialogResultForwarder(activity);
    }

    @Override
    public void onSourceSelected(PictureSourceDialog.PictureSource source) {
        activity.onPictureSourceSelected(source);
    }
}
