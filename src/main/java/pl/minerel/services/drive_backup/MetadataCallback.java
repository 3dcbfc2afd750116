package pl.minerel.services.drive_backup;

/**
 * Binds the helper and API client so DriveHelper.lambda$uploadBackup$4 runs later with each
 * metadata item received.
 */
final class MetadataCallback implements rx.b.b {
  public static rx.b.b create(final DriveHelper helper, final com.google.android.gms.common.api.c client) {
    return new MetadataCallback(helper, client);
  }

  private final DriveHelper outer;
  private final com.google.android.gms.common.api.c apiClient;

  private MetadataCallback(final DriveHelper helper, final com.google.android.gms.common.api.c client) {
    outer = helper;
    apiClient = client;
  }

  @Override
  public void a(final Object metadata) {
    // Input other than com.google.android.gms.drive.i throws ClassCastException here.
    DriveHelper.lambda$uploadBackup$4(outer, apiClient, (com.google.android.gms.drive.i) metadata);
  }
}
