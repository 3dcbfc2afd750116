package pl.minerel.model.photos;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.common.IntentSharer;
import pl.minerel.common.util.FileUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.archive.ZipTask;
import pl.minerel.repository.AppFileStorage;

import rx.b_2;
import rx.f_2;

public class PictureUpload extends BaseRxTask<Void> {

    private Activity activity;

    @Override
    protected b_2<Void> d() {
        return b_2.a(PermissionRequestAction.create(this));
    }

    /**
     * Asks for permission to write external storage before zipping, and the answer comes back
     * through PermissionResultListener.
     */
    void requestStoragePermission(f_2 subscriber) {
        rebus.permissionutils.d.a(activity)
                .a(true)
                .a(rebus.permissionutils.c.WRITE_EXTERNAL_STORAGE)
                .a(PermissionResultListener.create(this, subscriber))
                .a();
    }

    /**
     * Zips the external images directory into the picture archive file, and any error goes only to
     * ErrorLogAction.
     */
    void pickImage(f_2 subscriber, boolean granted) {
        new ZipTask().setSrcFile(AppFileStorage.externalImagesDir())
                .setDestFile(AppFileStorage.pictureArchiveFile())
                .executeAsync()
                .a(CapturedFileHandler.create(this, subscriber), ErrorLogAction.getInstance());
    }

    void handleCapturedFile(f_2 subscriber, File zipFile) {
        // Only a non-null archive is shared and reported to the subscriber.
        if (zipFile != null) {
            launchUpload(zipFile);
            subscriber.a_(null);
            subscriber.p_();
        }
    }

    @Override
    protected boolean e() {
        // The activity is needed both to request the permission and to launch the share.
        return activity != null;
    }

    public PictureUpload setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * The archive is shared as a Uri from FileUtils, titled with the upload_pictures string.
     */
    private void launchUpload(File dest) {
        String uploadTitle = App.getAppContext().getString(R.string.upload_pictures);
        Uri uri = FileUtils.getUriForFile(dest);
        new IntentSharer(activity).share(uri, uploadTitle, 853);
    }
}
