/*
 * Carries a permission request result back to PictureChooser for a fragment host. It calls
 * launchFromFragment with the stored fragment and the granted flag, so the picture intent is
 * started from the fragment and its result returns to that fragment.
 */
package pl.minerel.model.picture;

import android.support.v4.app.Fragment;

import rebus.permissionutils.SimpleCallback;

final class FragmentPermissionListener implements SimpleCallback {

    private final PictureChooser chooser;
    private final Fragment fragment;

    private FragmentPermissionListener(PictureChooser chooser, Fragment fragment) {
        this.chooser = chooser;
        this.fragment = fragment;
    }

    public static SimpleCallback create(PictureChooser chooser, Fragment launcherFragment) {
        return new FragmentPermissionListener(chooser, launcherFragment);
    }

    @Override
    public void result(boolean permissionsGranted) {
        chooser.launchFromFragment(fragment, permissionsGranted);
    }
}
