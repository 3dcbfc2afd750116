/*
 * Routes touches on the auto-scrolled list to ListAutoScroller.onListTouch, which sets the
 * touching flag and returns false so the list still handles the touch.
 */
package pl.minerel.ui.screens.actions.action;

import android.view.MotionEvent;
import android.view.View;

final class TouchFlagListener implements View.OnTouchListener {
    private final ListAutoScroller owner;

    private TouchFlagListener(ListAutoScroller owner) {
        this.owner = owner;
    }

    public static View.OnTouchListener create(ListAutoScroller target) {
        return new TouchFlagListener(target);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return owner.onListTouch(view, motionEvent);
    }
}
