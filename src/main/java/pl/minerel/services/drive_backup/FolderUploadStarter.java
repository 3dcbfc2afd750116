package pl.minerel.services.drive_backup;

import rx.b_2;
import rx.f_2;

/**
 * Each call runs outer.lambda$fetchBackupFolder$11 for the incoming observer with the folder and
 * client fixed at creation, so all observers share them.
 */
final class FolderUploadStarter implements b_2.a {
  public static b_2.a create(final DriveHelper helper, final com.google.android.gms.drive.e folder,
      final com.google.android.gms.common.api.c client) {
    return new FolderUploadStarter(helper, folder, client);
  }

  private final DriveHelper outer;
  private final com.google.android.gms.drive.e driveFile;
  private final com.google.android.gms.common.api.c apiClient;

  private FolderUploadStarter(final DriveHelper helper, final com.google.android.gms.drive.e folder,
      final com.google.android.gms.common.api.c client) {
    outer = helper;
    driveFile = folder;
    apiClient = client;
  }

  @Override
  public void a(final Object observer) {
    outer
      .lambda$fetchBackupFolder$11(driveFile, apiClient, (f_2) observer);
  }
}
