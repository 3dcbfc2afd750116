/*
 * Adapts a PictureAdapter.PictureHolder to View.OnLongClickListener. The holder's boolean is
 * returned as is, so the holder decides whether the long press is consumed. create is the only way
 * to build one.
 */
package pl.minerel.ui.screens.actions.action;

import android.view.View;

// Long click listener forwarding long clicks to a PictureAdapter.PictureHolder.
final class ActionLongClickListener implements View.OnLongClickListener {
    private final PictureAdapter.PictureHolder target;

    private ActionLongClickListener(PictureAdapter.PictureHolder target) {
        this.target = target;
    }

    public static View.OnLongClickListener create(PictureAdapter.PictureHolder target) {
        return new ActionLongClickListener(target);
    }

    @Override
    public boolean onLongClick(View view) {
        return target.onLongClick(view);
    }
}
