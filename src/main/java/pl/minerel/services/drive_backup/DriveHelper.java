/*
 * Performs the Drive side of the backup, with each step wrapped as an Rx Observable fed by Drive
 * result callbacks. Helper factories such as ListResultCallback and UploadStarter receive this
 * helper and the subscriber. fetchBackupFolder lists the root to find the folder titled with the
 * app name, then chains ContentsMapFunction and UploadMapFunction. An upload requests new drive
 * contents, copies the local file in the background, and then creates the file in the parent
 * folder. listBackupFiles prunes a folder down to the newest nine database backups and the newest
 * picture file, and it passes the folder on whether pruning succeeds or fails.
 */
package pl.minerel.services.drive_backup;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.common.util.AppUtils;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.common.util.Logger;
import pl.minerel.model.objects.ErrorLog;
import pl.minerel.repository.database.DatabaseHelper;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

public class DriveHelper {

    public boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    private void queryRootFolder(final GoogleApiClient googleApiClient, final Subscriber subscriber) {

        Drive.DriveApi.getRootFolder(googleApiClient).listChildren(googleApiClient).setResultCallback(ListResultCallback.create(this, subscriber));
    }

    public Observable<DriveFolder> fetchBackupFolder(final GoogleApiClient googleApiClient) {

        // Nothing is queried until subscription. If no app folder is found, the stream is empty,
        // and defaultIfEmpty turns that into a single null so the mapping steps still run once.
        return Observable.create(new Observable.OnSubscribe<DriveFolder>() {
            @Override
            public void call(Subscriber<? super DriveFolder> subscriber) {
                queryRootFolder(googleApiClient, subscriber);
            }
        }).defaultIfEmpty(null).flatMap(ContentsMapFunction.create(this, googleApiClient)).flatMap(UploadMapFunction.create(this, googleApiClient));
    }

    void findAppFolder(Subscriber subscriber, DriveApi.MetadataBufferResult metadataBufferResult) {

        // A failed listing ends the stream with an error, and the method returns before
        // onCompleted.
        if (!metadataBufferResult.getStatus().isSuccess()) {
            subscriber.onError(new Throwable("DriveBackupService - Problem while retrieving files"));
            return;
        }

        String appFolderName = getAppName(App.getAppContext());

        // Only the first untrashed folder with exactly the app's name is emitted. With no match,
        // the stream just completes empty.
        for (Metadata metadata : metadataBufferResult.getMetadataBuffer()) {

            if (metadata.getTitle().equals(appFolderName) && metadata.isFolder() && !metadata.isTrashed()) {
                subscriber.onNext(metadata.getDriveId().asDriveFolder());
                break;
            }
        }

        subscriber.onCompleted();
    }


    final Observable ensureBackupFolder(GoogleApiClient googleApiClient, DriveFolder parentFolder) {
        return prepareFolder(googleApiClient, parentFolder);
    }

    Observable resolveBackupFolder(GoogleApiClient googleApiClient, DriveFolder parentFolder) {
        // Null is what fetchBackupFolder's defaultIfEmpty produces when no app folder exists, and
        // it selects queryBackupFolder.
        return parentFolder != null ? Observable.just(parentFolder) : queryBackupFolder(googleApiClient);
    }

    private Observable<DriveFolder> queryBackupFolder(final GoogleApiClient googleApiClient) {

        return Observable.create(CreateFolderStarter.create(this, googleApiClient));
    }

    void createBackupFolder(GoogleApiClient googleApiClient, final Subscriber subscriber) {

        // The new folder is titled with the app name, which is the title findAppFolder matches, so
        // later runs find it.
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle(getAppName(App.getAppContext())).build();

        Drive.DriveApi.getRootFolder(googleApiClient).createFolder(googleApiClient, changeSet).setResultCallback(MetadataResultCallback.create(subscriber));
    }

    static void onFolderCreated(Subscriber subscriber, DriveFolder.DriveFolderResult eventBaseResult) {

        if (!eventBaseResult.getStatus().isSuccess()) {
            subscriber.onError(new Throwable("DriveBackupService - failed to create folder"));
        } else {
            subscriber.onNext(eventBaseResult.getDriveFolder());
        }

        subscriber.onCompleted();
    }

    /**
     * Nothing runs until subscription. A successful upload emits true through onFileUploaded.
     */
    public Observable<Boolean> uploadBackup(GoogleApiClient googleApiClient, DriveFolder parentFolder, File localFile, String fileNameOnDrive) {

        return Observable.create(UploadStarter.create(this,  googleApiClient, fileNameOnDrive, localFile, parentFolder));
    }

    final void createDriveFile(GoogleApiClient googleApiClient, final String fileNameOnDrive, final File localFile,
                               final DriveFolder parentFolder, final Subscriber subscriber) {

        Drive.DriveApi.newDriveContents(googleApiClient).setResultCallback(UploadResultCallback.create(this, subscriber, fileNameOnDrive, localFile, parentFolder, googleApiClient));
    }

    void onFileCreated(Subscriber subscriber, String fileNameOnDrive, File localFile,
                               DriveFolder parentFolder, GoogleApiClient googleApiClient, DriveApi.DriveContentsResult eventBaseResult) {

        if (!eventBaseResult.getStatus().isSuccess()) {
            subscriber.onError(new Throwable("DriveBackupService - Error while trying to create new file contents"));
        } else { // Save contents to drive

            // The copy and the file creation run through AppUtils.runInBackground. The metadata
            // names the file fileNameOnDrive and gives it a generic binary MIME type.
            AppUtils.runInBackground(BackupRunnable.create(
                    this,
                    eventBaseResult.getDriveContents(),
                    localFile,
                    parentFolder,
                    googleApiClient,
                    new MetadataChangeSet.Builder().setTitle(fileNameOnDrive).setMimeType("application/octet-stream").build(),
                    subscriber));
        }

    }

    void writeFileContents(DriveContents contents, File localFile, DriveFolder parentFolder,
                                   GoogleApiClient googleApiClient, MetadataChangeSet changeSet, final Subscriber subscriber) {

        // Contents must be filled before createFile is called. copyFile closes the stream; a
        // failed copy goes to the subscriber as an error and no file is created.
        if (!copyFile(contents.getOutputStream(), localFile)) {
            subscriber.onError(new Throwable("DriveBackupService - Error while copying the file"));
            return;
        }

        parentFolder.createFile(googleApiClient, changeSet, contents).setResultCallback(ContentsResultCallback.create(subscriber));
    }

    static void onFileUploaded(Subscriber subscriber, DriveFolder.DriveFileResult eventBaseResult) {

        if (!eventBaseResult.getStatus().isSuccess()) {
            subscriber.onError(new Throwable("DriveBackupService - Error while trying to create the file"));
        } else {

            // A successful upload is also recorded through ErrorLog, with the upload time.
            ErrorLog.logInBackground("DriveBackupService - Uploaded db to gDrive: " + DateFormatter.shortDateTimeFormat.format(new Date()));

            subscriber.onNext(true);
        }

        subscriber.onCompleted();
    }

    /**
     * Copies in 1 KB chunks and closes both streams. An IOException is logged, not rethrown, and
     * gives false.
     */
    private boolean copyFile(OutputStream out, File localFile) {
        try (out; InputStream in = new FileInputStream(localFile)) {
            byte[] buffer = new byte[1024];
            int read;

            // read returns -1 at end of file. The > 0 test also treats 0 as the end.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

            return true;
        } catch (IOException e) {
            Logger.error(e.getMessage());
            return false;
        }
    }

    public Observable<DriveFolder> prepareFolder(GoogleApiClient googleApiClient, DriveFolder pictureFolder) {
        // Built from FolderUploadStarter with the given folder; nothing runs until subscription.
        return Observable.create(FolderUploadStarter.create(this,  pictureFolder, googleApiClient));
    }

    final void connectFolder(DriveFolder folder, GoogleApiClient googleApiClient, final Subscriber subscriber) {

        // The listing goes to BackupFilesCallback together with the folder, so the folder can be
        // passed on after cleanup.
        folder.listChildren(googleApiClient).setResultCallback(BackupFilesCallback.create(this, googleApiClient, subscriber, folder));
    }

    /**
     * Database backups and picture files are each sorted with dateComparator and flattened into
     * single items. Every item reaches DeleteFileAction. Both an error and completion pass
     * pictureFolder on.
     */
    void listBackupFiles(GoogleApiClient googleApiClient, Subscriber subscriber, DriveFolder pictureFolder, DriveApi.MetadataBufferResult folderList) {
        // One buffer feeds both queries below.
        MetadataBuffer fileList = folderList.getMetadataBuffer();
        // Built lazily. It runs only after the database stream completes, because it is joined
        // with concatWith.
        Observable picturesQuery =
                Observable.from(fileList)
                        .filter(PictureFileFilter.getInstance())
                        .toSortedList(dateComparator()).flatMap(ListFlattener.getInstance())
                        .skipLast(1);

        // Sorting is oldest first, so skipLast spares the newest. Example: 12 database backups
        // lose the 3 oldest, and 9 or fewer lose none. 3 picture files lose the 2 oldest, and a
        // single picture file survives.
        Observable.from(fileList)
                .filter(DatabaseFileFilter.getInstance())
                .toSortedList(dateComparator())
                .flatMap(FileListFlattener.getInstance())
                .skipLast(9)
                .concatWith(picturesQuery)
                .subscribe(DeleteFileAction.create(this, googleApiClient),
                        ErrorCallback.create(subscriber, pictureFolder),
                        CompletionAction.create(subscriber, pictureFolder));
    }

    static Boolean isPictureFile(Metadata metadata) {
        return !metadata.isFolder() && !metadata.isTrashed() && metadata.isEditable() && metadata.getTitle().startsWith("life_tracker_pictures");
    }

    static Boolean isDatabaseFile(Metadata metadata) {
        // Database backups match the prefix anywhere in the title, while picture files must start
        // with theirs.
        return !metadata.isFolder() && !metadata.isTrashed() && metadata.isEditable() && metadata.getTitle().contains(DatabaseHelper.backupFilePrefix);
    }

    void deleteFile(GoogleApiClient googleApiClient, Metadata meta) {

        deleteDriveFile(googleApiClient, meta);
    }

    static void onCleanupError(Subscriber subscriber, DriveFolder pictureFolder, Throwable throwable) {

        // A failed cleanup is not fatal. The throwable is dropped and the folder still goes on,
        // just as in onCleanupDone.
        Logger.debug("Error while cleaning Drive folder");

        subscriber.onNext(pictureFolder);
        subscriber.onCompleted();
    }

    static void onCleanupDone(Subscriber subscriber, DriveFolder pictureFolder) {

        subscriber.onNext(pictureFolder);
        subscriber.onCompleted();
    }

    private Func2<Metadata, Metadata, Integer> dateComparator() {
        return MetadataComparator.getInstance();
    }

    static Integer compareByDate(Metadata meta1, Metadata meta2) {
        // Subtraction is done in long, then reduced to -1, 0 or 1 so the sign fits the Integer
        // result. Example: modified times of 1000 ms and 4000 ms give -3000, so -1, which puts the
        // older file first.
        long result = meta1.getModifiedDate().getTime() - meta2.getModifiedDate().getTime();
        if (result < 0)
            return -1;
        if (result == 0)
            return 0;
        else
            return 1;
    }

    private void deleteDriveFile(GoogleApiClient googleApiClient, Metadata fileMetadata) {

        // Nothing waits for the deletion; its status only reaches logDeleted.
        fileMetadata.getDriveId().asDriveFile().delete(googleApiClient).setResultCallback(StatusCallback.create(fileMetadata));
    }

    static void logDeleted(Metadata metadata, Status status) {

        // Failed deletions leave no log entry.
        if (status.isSuccess()) {
            Logger.debug("Deleted file on google drive:" + metadata.getTitle());
        }
    }

}
