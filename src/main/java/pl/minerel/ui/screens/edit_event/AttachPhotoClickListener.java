/*
 * A click listener that holds the edit-event activity and passes each click, with its view, to
 * activity.attachPhoto. It is made only through the static factory.
 */
package pl.minerel.ui.screens.edit_event;

import android.view.View;

final class AttachPhotoClickListener implements View.OnClickListener {

    private final EditEventActivity activity;

    private AttachPhotoClickListener(EditEventActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EditEventActivity activity) {
        return new AttachPhotoClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.attachPhoto(view);
    }
}
