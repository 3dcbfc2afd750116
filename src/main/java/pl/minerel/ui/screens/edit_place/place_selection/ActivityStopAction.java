package pl.minerel.ui.screens.edit_place.place_selection;

/**
 * Runnable adapter; each run asks the captured activity's map for a snapshot, which goes back to
 * the activity.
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
        activity.map.snapshot(activity);
    }
}
