package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Metadata;
import rx.functions.Action1;

/**
 * Binds the helper and API client so DriveHelper.deleteFile runs later with each
 * metadata item received.
 */
final class DeleteFileAction implements Action1 {
  public static Action1 create(final DriveHelper helper, final GoogleApiClient client) {
    return new DeleteFileAction(helper, client);
  }

  private final DriveHelper outer;
  private final GoogleApiClient apiClient;

  private DeleteFileAction(final DriveHelper helper, final GoogleApiClient client) {
    outer = helper;
    apiClient = client;
  }

  @Override
  public void call(final Object metadata) {
    // Input other than Metadata throws ClassCastException here.
    outer.deleteFile(apiClient, (Metadata) metadata);
  }
}
