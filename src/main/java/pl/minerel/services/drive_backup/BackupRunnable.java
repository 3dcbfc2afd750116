/*
 * Defers DriveHelper.writeFileContents until the Runnable is executed. create is the only way to
 * build one, because the constructor is private. Nothing runs at construction, so the captured
 * subscriber hears nothing until run() is invoked.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.MetadataChangeSet;

import java.io.File;

import rx.Subscriber;

/**
 * Runnable form of the file-writing step. All seven captured values reach
 * DriveHelper.writeFileContents unchanged, on whatever thread calls run().
 */
final class BackupRunnable implements Runnable {
  public static Runnable create(final DriveHelper helper, final DriveContents contents,
      final File backup, final DriveFolder folder, final GoogleApiClient
      client, final MetadataChangeSet resource, final Subscriber observer) {
    return new BackupRunnable(helper, contents, backup, folder, client, resource, observer);
  }

  private final DriveHelper outer;
  private final DriveContents contents;
  private final File localFile;
  private final DriveFolder folder;
  private final GoogleApiClient apiClient;
  private final MetadataChangeSet changeSet;
  private final Subscriber subscriber;

  /**
   * Parameter names differ from the field names: backup is stored as localFile, client as
   * apiClient, resource as changeSet and observer as subscriber.
   */
  private BackupRunnable(final DriveHelper helper, final DriveContents contents,
      final File backup, final DriveFolder folder, final
      GoogleApiClient client, final MetadataChangeSet resource, final Subscriber observer) {
    outer = helper;
    this.contents = contents;
    localFile = backup;
    this.folder = folder;
    apiClient = client;
    changeSet = resource;
    subscriber = observer;
  }

  @Override
  public void run() {
    // Each call to run() repeats the call with the same captured values, in create's order without
    // the helper.
    outer.writeFileContents(contents, localFile, folder, apiClient, changeSet, subscriber);
  }
}
