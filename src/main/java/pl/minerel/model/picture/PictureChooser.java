/*
 * Picks images from the gallery or the camera in three steps. First, forGallery or forCamera
 * builds the pending intent and the request code. Next, startFromActivity or startFromFragment
 * requests the needed permissions, and a permission listener launches the intent. Finally, the
 * host forwards its result to onActivityResult, which stores the picked Uris for getSelectedUris.
 * Calling start before choosing a source throws, and the same instance must receive the result
 * because it holds this state.
 */
package pl.minerel.model.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.common.util.FileUtils;
import pl.minerel.repository.AppFileStorage;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;
import rebus.permissionutils.SimpleCallback;

public class PictureChooser {

    /**
     * Set only by forGallery or forCamera, so a non-null value also means requestCode is 1 or 2.
     */
    private Intent pendingIntent;
    /**
     * Null until onActivityResult succeeds; each later success replaces the list.
     */
    private List<Uri> selectedUris;
    // 1 = gallery, 2 = camera
    private int requestCode;

    public PictureChooser forGallery() {
        requestCode = 1;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Multiple selection is requested only from API 18, the same level at which
            // extractUris reads ClipData.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        pendingIntent =
                Intent.createChooser(intent, App.getAppContext().getString(R.string.select_picture));
        return this;
    }

    public PictureChooser forCamera() {
        requestCode = 2;
        // The camera writes to the shared temp event image file, so each capture replaces the last
        // one. The camera app gets it as a content Uri (a file Uri may not leave the app).
        Uri outputFileUri = FileUtils.getUriForFile(AppFileStorage.tempEventImageFile());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        pendingIntent = intent;
        return this;
    }

    public void startFromActivity(Activity activity) {
        checkSourceSpecified();
        SimpleCallback permissionListener = ActivityPermissionListener.create(this, activity);
        // The gallery needs only storage write permission, while the camera also needs CAMERA;
        // after checkSourceSpecified, exactly one of these branches runs.
        if (1 == requestCode) {
            requestPermissions(PermissionManager.with(activity), permissionListener,
                    PermissionEnum.WRITE_EXTERNAL_STORAGE);
        } else if (2 == requestCode) {
            requestPermissions(PermissionManager.with(activity), permissionListener, PermissionEnum.CAMERA,
                    PermissionEnum.WRITE_EXTERNAL_STORAGE);
        }
    }

    void launchFromActivity(Activity activity, boolean permissionsGranted) {
        // This request code comes back in onActivityResult and decides how the result is read
        // there.
        activity.startActivityForResult(pendingIntent, requestCode);
    }

    public void startFromFragment(Fragment fragment) {
        checkSourceSpecified();
        SimpleCallback permissionListener = FragmentPermissionListener.create(this, fragment);
        // Requests the same permission sets as startFromActivity, but the listener launches from
        // the fragment.
        if (1 == requestCode) {
            requestPermissions(PermissionManager.with(fragment), permissionListener,
                    PermissionEnum.WRITE_EXTERNAL_STORAGE);
        } else if (2 == requestCode) {
            requestPermissions(PermissionManager.with(fragment), permissionListener, PermissionEnum.CAMERA,
                    PermissionEnum.WRITE_EXTERNAL_STORAGE);
        }
    }

    void launchFromFragment(Fragment fragment, boolean permissionsGranted) {
        fragment.startActivityForResult(pendingIntent, requestCode);
    }

    private void requestPermissions(PermissionManager permissionUtils, SimpleCallback permissionListener,
                                    PermissionEnum... permissions) {
        // The manager is configured with the permissions and the callback before ask() starts the
        // request; the callback then launches the pending intent.
        permissionUtils.askagain(true).permission(permissions).callback(permissionListener);
        permissionUtils.ask();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks the request code passed in, not the field. A result with another code, or a
        // cancelled pick, returns false and leaves selectedUris as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            selectedUris = extractUris(data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // The image is read from the temp file that forCamera gave the camera, as a plain file
            // Uri, rather than from data.
            File imgFile = AppFileStorage.tempEventImageFile();
            List<Uri> list = new ArrayList<>(1);
            list.add(Uri.fromFile(imgFile));
            selectedUris = list;
        } else {
            return false;
        }
        return true;
    }

    private List<Uri> extractUris(Intent data) {
        List<Uri> retList = new ArrayList<>();
        // From API 18, a multi-select arrives as ClipData with one item per picture, so 3 picked
        // images give 3 Uris. A single pick may only set getData(). The data argument must be
        // non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); ++i) {
                    ClipData.Item item = clipData.getItemAt(i);
                    retList.add(item.getUri());
                }
            } else {
                retList.add(data.getData());
            }
        } else {
            retList.add(data.getData());
        }
        return retList;
    }

    public List<Uri> getSelectedUris() {
        return selectedUris;
    }

    /**
     * Deletes the shared temp capture file; the boolean result is ignored, so a file that is
     * already missing is not an error.
     */
    public void deleteCameraFile() {
        AppFileStorage.tempEventImageFile()
                      .delete();
    }

    private void checkSourceSpecified() {
        // Rejects a start call before forGallery or forCamera has built an intent.
        if (pendingIntent == null) {
            throw new RuntimeException("Picture source not specified!");
        }
    }
}
