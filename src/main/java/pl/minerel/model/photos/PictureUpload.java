/*
 * Zips the external images directory and shares the archive through the activity. Subscribing runs
 * PermissionRequestAction, which calls requestStoragePermission. The permission library's
 * callback, PermissionResultListener, calls zipPictures, and ZipFinishedAction calls onZipFinished
 * when the zip emits. The subscriber is passed along explicitly through each helper. onZipFinished
 * emits a single null when an archive was shared, then completes. setActivity must be called
 * first, because the permission request and the share both use the stored activity.
 */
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

import rx.Observable;
import rx.Subscriber;

public class PictureUpload extends BaseRxTask<Void> {

    private Activity activity;

    @Override
    protected Observable<Void> createObservable() {
        // Observable.create defers everything, so each new subscription asks for the permission
        // again.
        return Observable.create(PermissionRequestAction.create(this));
    }

    void requestStoragePermission(Subscriber subscriber) {
        // The permission is requested for the stored activity, and the result is delivered to
        // PermissionResultListener together with the subscriber.
        rebus.permissionutils.PermissionManager.with(activity)
                .askagain(true)
                .permission(rebus.permissionutils.PermissionEnum.WRITE_EXTERNAL_STORAGE)
                .callback(PermissionResultListener.create(this, subscriber))
                .ask();
    }

    /**
     * Zips the external images directory into the picture archive file once the permission is
     * granted, and any error goes to the subscriber. A denial only completes the subscriber.
     */
    void zipPictures(Subscriber subscriber, boolean granted) {
        if (!granted) {
            subscriber.onCompleted();
            return;
        }
        // The zip runs through executeAsync. A zip error goes straight to subscriber.onError, so
        // neither onZipFinished nor onCompleted runs in that case.
        new ZipTask().setSrcFile(AppFileStorage.externalImagesDir())
                .setDestFile(AppFileStorage.pictureArchiveFile())
                .executeAsync()
                .subscribe(ZipFinishedAction.create(this, subscriber), subscriber::onError);
    }

    void onZipFinished(Subscriber subscriber, File zipFile) {
        // Only a non-null archive is shared and reported to the subscriber, which completes either
        // way.
        if (zipFile != null) {
            launchUpload(zipFile);
            subscriber.onNext(null);
        }
        subscriber.onCompleted();
    }

    @Override
    protected boolean isSetUp() {
        // isSetUp checks only the activity, because every other input comes from AppFileStorage.
        return activity != null;
    }

    public PictureUpload setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * The title comes from the application context's string resources, the Uri comes from
     * FileUtils.getUriForFile, and the stored activity performs the share with the given value
     * 853.
     */
    private void launchUpload(File dest) {
        String uploadTitle = App.getAppContext().getString(R.string.upload_pictures);
        Uri uri = FileUtils.getUriForFile(dest);
        new IntentSharer(activity).share(uri, uploadTitle, 853);
    }
}
