package pl.minerel.ui.screens.edit_place.place_selection;

/**
 * Runnable adapter; each run calls runDeferredAction on the activity captured at creation.
 */
final class ActivityStopAction implements Runnable {
    private final PlaceSelectionActivity activity;

    private ActivityStopAction(PlaceSelectionActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PlaceSelectionActivity activity) {
        return new ActivityStopAction(activity);
    }

    @Override
    public void run() {
        activity.runDeferredAction();
    }
}
