package pl.minerel.services.drive_backup;

import java.io.File;

import rx.b_2;
import rx.f_2;

/**
 * Holds the client, Drive name, local file and folder of one upload. Each call starts
 * outer.lambda$startBackup$6 for the given observer, so repeated calls reuse that file and name.
 */
final class UploadStarter implements b_2.a {
  public static b_2.a create(final DriveHelper helper,
      final com.google.android.gms.common.api.c client, final String name, final File localFile,
      final com.google.android.gms.drive.e folder) {
    return new UploadStarter(helper,
        client,
        name,
        localFile,
        folder);
  }

  private final DriveHelper outer;
  private final com.google.android.gms.common.api.c apiClient;
  private final String key;
  private final File file;
  private final com.google.android.gms.drive.e driveFile;

  private UploadStarter(final DriveHelper helper,
      final com.google.android.gms.common.api.c client,
      final String name,
      final File localFile,
      final com.google.android.gms.drive.e folder) {
    outer = helper;
    apiClient = client;
    key = name;
    file = localFile;
    driveFile = folder;
  }

  @Override
  public void a(final Object observer) {
    outer
      .lambda$startBackup$6(apiClient,
        key,
        file,
        driveFile,
        (f_2) observer);
  }
}
