/*
 * Carries a permission request result back to PictureChooser. When the permission library reports
 * the outcome, it calls launchFromActivity with the stored activity and the granted flag, which
 * starts the pending picture intent from that activity.
 */
package pl.minerel.model.picture;

import android.app.Activity;

import rebus.permissionutils.SimpleCallback;

final class ActivityPermissionListener implements SimpleCallback {

    private final PictureChooser chooser;
    private final Activity activity;

    private ActivityPermissionListener(PictureChooser chooser, Activity activity) {
        this.chooser = chooser;
        this.activity = activity;
    }

    public static SimpleCallback create(PictureChooser chooser, Activity launcher) {
        return new ActivityPermissionListener(chooser, launcher);
    }

    @Override
    public void result(boolean permissionsGranted) {
        chooser.launchFromActivity(activity, permissionsGranted);
    }
}
