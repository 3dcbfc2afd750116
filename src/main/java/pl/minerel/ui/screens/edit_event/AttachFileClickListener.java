/*
 * A click listener that holds the edit-event activity and passes each click, with its view, to
 * activity.attachFile. It is made only through the static factory.
 */
package pl.minerel.ui.screens.edit_event;

import android.view.View;

final class AttachFileClickListener implements View.OnClickListener {

    private final EditEventActivity activity;

    private AttachFileClickListener(EditEventActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EditEventActivity activity) {
        return new AttachFileClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.attachFile(view);
    }
}
