package pl.minerel.services.drive_backup;

/**
 * Mapping step: returns whatever outer.lambda$ensureBackupFolder$2 returns for the folder, using
 * the client captured at creation.
 */
final class ContentsMapFunction implements rx.b.e {
  public static rx.b.e create(final DriveHelper helper, final com.google.android.gms.common.api.c client) {
    return new ContentsMapFunction(helper, client);
  }

  private final DriveHelper outer;
  private final com.google.android.gms.common.api.c apiClient;

  private ContentsMapFunction(final DriveHelper helper, final com.google.android.gms.common.api.c client) {
    outer = helper;
    apiClient = client;
  }

  @Override
  public Object a(final Object folder) {
    return outer
      .lambda$ensureBackupFolder$2(apiClient, (com.google.android.gms.drive.e) folder);
  }
}
