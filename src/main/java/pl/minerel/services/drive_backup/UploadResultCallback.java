package pl.minerel.services.drive_backup;

import java.io.File;

import rx.f_2;

/**
 * Carries the six values of one upload so DriveHelper.lambda$uploadBackup$7 sees them together
 * with the result.
 */
final class UploadResultCallback implements com.google.android.gms.common.api.g {
  public static com.google.android.gms.common.api.g create(final DriveHelper helper, final f_2 observer,
      final String name, final File
      localFile, final com.google.android.gms.drive.e folder, final com.google.android.gms.common.api.c client) {
    return new UploadResultCallback(helper, observer, name, localFile, folder, client);
  }

  private final DriveHelper outer;
  private final f_2 subscriber;
  private final String key;
  private final File backupFile;
  private final com.google.android.gms.drive.e file;
  private final com.google.android.gms.common.api.c apiClient;

  private UploadResultCallback(final DriveHelper helper, final f_2 observer, final String name, final
      File localFile, final com.google.android.gms.drive.e folder, final com.google.android.gms.common.api.c client) {
    outer = helper;
    subscriber = observer;
    key = name;
    backupFile = localFile;
    file = folder;
    apiClient = client;
  }

  @Override
  public void a(final com.google.android.gms.common.api.f result) {
    // The result is cast to com.google.android.gms.drive.b.a; any other result type throws
    // ClassCastException here, before the helper runs.
    DriveHelper.lambda$uploadBackup$7(outer, subscriber, key, backupFile, file, apiClient,
        (com.google.android.gms.drive.b.a) result);
  }
}
