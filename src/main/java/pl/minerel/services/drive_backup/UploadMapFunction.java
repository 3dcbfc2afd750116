package pl.minerel.services.drive_backup;

/**
 * Mapping step: returns DriveHelper.lambda$createDriveFile$18's value for the incoming folder and
 * captured client; non-folder input fails the cast.
 */
final class UploadMapFunction implements rx.b.e {
  public static rx.b.e create(final DriveHelper helper, final com.google.android.gms.common.api.c client) {
    return new UploadMapFunction(helper, client);
  }

  private final DriveHelper outer;
  private final com.google.android.gms.common.api.c apiClient;

  private UploadMapFunction(final DriveHelper helper, final com.google.android.gms.common.api.c client) {
    outer = helper;
    apiClient = client;
  }

  @Override
  public Object a(final Object folder) {
    return DriveHelper
      .lambda$createDriveFile$18(outer, apiClient, (com.google.android.gms.drive.e) folder);
  }
}
