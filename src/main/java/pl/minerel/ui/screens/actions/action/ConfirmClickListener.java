/*
 * Binds the action mode and the event chosen for deletion to a dialog button. The confirmation
 * click then reaches ActionFragment.onDeleteConfirmed with both of them, plus the dialog and the
 * clicked button index.
 */
package pl.minerel.ui.screens.actions.action;

import android.content.DialogInterface;
import android.view.ActionMode;

import pl.minerel.model.objects.Event;

// Dialog click listener forwarding the delete confirmation to ActionFragment.
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final ActionFragment fragment;
    private final ActionMode mode;
    private final Event item;

    private ConfirmClickListener(ActionFragment fragment, ActionMode mode, Event item) {
        this.fragment = fragment;
        this.mode = mode;
        this.item = item;
    }

    public static DialogInterface.OnClickListener create(ActionFragment fragment, ActionMode mode, Event item) {
        return new ConfirmClickListener(fragment, mode, item);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.onDeleteConfirmed(mode, item, dialogInterface, i);
    }
}
