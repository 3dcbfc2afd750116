/*
 * Carries the context of one backup folder listing to the point where its result arrives, so
 * DriveHelper.listBackupFiles receives the listing along with the client, subscriber and folder
 * that asked for it.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFolder;

import rx.Subscriber;

/**
 * Keeps the client, subscriber and folder of a folder listing so
 * DriveHelper.listBackupFiles receives them with the result, cast to
 * DriveApi.MetadataBufferResult.
 */
final class BackupFilesCallback implements ResultCallback {
  /**
   * The static factory is the only way to build one, and it returns the callback as a raw
   * ResultCallback.
   */
  public static ResultCallback create(final DriveHelper helper,
      final GoogleApiClient client,
      final Subscriber observer, final DriveFolder folder) {
    return new BackupFilesCallback(helper, client, observer, folder);
  }

  private final DriveHelper outer;
  private final GoogleApiClient apiClient;
  private final Subscriber subscriber;
  private final DriveFolder file;

  private BackupFilesCallback(final DriveHelper helper, final GoogleApiClient client,
      final Subscriber observer, final DriveFolder folder) {
    outer = helper;
    apiClient = client;
    subscriber = observer;
    file = folder;
  }

  @Override
  public void onResult(final Result result) {
    // The cast throws ClassCastException for any other result type, so this callback must only be
    // registered for folder listing results.
    outer
      .listBackupFiles(apiClient, subscriber, file, (DriveApi.MetadataBufferResult) result);
  }
}
