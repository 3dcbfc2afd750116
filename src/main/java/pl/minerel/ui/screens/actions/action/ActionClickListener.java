/*
 * Adapts a PictureAdapter.PictureHolder to View.OnClickListener by passing the clicked view to the
 * holder's onClick; the private constructor leaves create as the only way to build one.
 */
package pl.minerel.ui.screens.actions.action;

import android.view.View;

// Click listener forwarding clicks to a PictureAdapter.PictureHolder.
final class ActionClickListener implements View.OnClickListener {
    private final PictureAdapter.PictureHolder target;

    private ActionClickListener(PictureAdapter.PictureHolder target) {
        this.target = target;
    }

    public static View.OnClickListener create(PictureAdapter.PictureHolder target) {
        return new ActionClickListener(target);
    }

    @Override
    public void onClick(View view) {
        target.onClick(view);
    }
}
