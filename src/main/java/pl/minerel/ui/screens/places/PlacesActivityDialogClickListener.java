package pl.minerel.ui.screens.places;

import android.content.DialogInterface;

/**
 * Passes the dialog's OK click to PlacesActivity.restartApp.
 */
final class PlacesActivityDialogClickListener implements DialogInterface.OnClickListener {
    private final PlacesActivity activity;

    private PlacesActivityDialogClickListener(PlacesActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(PlacesActivity activity) {
        return new PlacesActivityDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.restartApp(dialog, which);
    }
}
