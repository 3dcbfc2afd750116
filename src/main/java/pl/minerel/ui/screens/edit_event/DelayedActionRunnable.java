/*
 * A Runnable that calls activity.delayedActionProcessing with the position captured at creation.
 * Each scheduled instance therefore keeps its own position, whatever changes afterward.
 */
package pl.minerel.ui.screens.edit_event;

final class DelayedActionRunnable implements Runnable {

    private final EditEventActivity activity;
    private final int position;

    private DelayedActionRunnable(EditEventActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static Runnable create(EditEventActivity activity, int position) {
        return new DelayedActionRunnable(activity, position);
    }

    @Override
    public void run() {
        activity.delayedActionProcessing(position);
    }
}
