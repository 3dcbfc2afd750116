package pl.minerel.services.drive_backup;

import java.io.File;

import rx.f_2;

/**
 * Runnable form of the folder step. All seven captured values reach
 * DriveHelper.lambda$ensureBackupFolder$0 unchanged, on whatever thread calls run().
 */
final class BackupRunnable implements Runnable {
  public static Runnable create(final DriveHelper helper, final com.google.android.gms.drive.c contents,
      final File backup, final com.google.android.gms.drive.e folder, final com.google.android.gms.common.api.c
      client, final com.google.android.gms.drive.k resource, final f_2 observer) {
    return new BackupRunnable(helper, contents, backup, folder, client, resource, observer);
  }

  private final DriveHelper outer;
  private final com.google.android.gms.drive.c driveClient;
  private final File localFile;
  private final com.google.android.gms.drive.e file;
  private final com.google.android.gms.common.api.c apiClient;
  private final com.google.android.gms.drive.k driveResource;
  private final f_2 subscriber;

  private BackupRunnable(final DriveHelper helper, final com.google.android.gms.drive.c contents,
      final File backup, final com.google.android.gms.drive.e folder, final
      com.google.android.gms.common.api.c client, final com.google.android.gms.drive.k resource, final f_2 observer) {
    outer = helper;
    driveClient = contents;
    localFile = backup;
    file = folder;
    apiClient = client;
    driveResource = resource;
    subscriber = observer;
  }

  @Override
  public void run() {
    // Nothing is checked here; null values reach the helper exactly as captured.
    DriveHelper.lambda$ensureBackupFolder$0(outer, driveClient, localFile, file, apiClient, driveResource, subscriber);
  }
}
