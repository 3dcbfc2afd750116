/*
 * A click listener that holds the edit-event activity and passes each click, with its view, to
 * activity.remove. It is made only through the static factory.
 */
package pl.minerel.ui.screens.edit_event;

import android.view.View;

final class RemoveClickListener implements View.OnClickListener {

    private final EditEventActivity activity;

    private RemoveClickListener(EditEventActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EditEventActivity activity) {
        return new RemoveClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.remove(view);
    }
}
