/*
 * Holds one ActionMode so that its finish can be handed over as a Runnable and run later; create
 * is the only way to build one.
 */
package pl.minerel.ui.screens.actions.action;

import android.view.ActionMode;

// Finishes the given action mode.
final class FinishActionModeRunnable implements Runnable {
    private final ActionMode mode;

    private FinishActionModeRunnable(ActionMode mode) {
        this.mode = mode;
    }

    public static Runnable create(ActionMode mode) {
        return new FinishActionModeRunnable(mode);
    }

    @Override
    public void run() {
        mode.finish();
    }
}
