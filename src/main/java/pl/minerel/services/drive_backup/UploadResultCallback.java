package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFolder;

import java.io.File;

import rx.Subscriber;

/**
 * Carries the six values of one upload so DriveHelper.onFileCreated sees them together
 * with the result.
 */
final class UploadResultCallback implements ResultCallback {
  public static ResultCallback create(final DriveHelper helper, final Subscriber observer,
      final String name, final File
      localFile, final DriveFolder folder, final GoogleApiClient client) {
    return new UploadResultCallback(helper, observer, name, localFile, folder, client);
  }

  private final DriveHelper outer;
  private final Subscriber subscriber;
  private final String key;
  private final File backupFile;
  private final DriveFolder file;
  private final GoogleApiClient apiClient;

  private UploadResultCallback(final DriveHelper helper, final Subscriber observer, final String name, final
      File localFile, final DriveFolder folder, final GoogleApiClient client) {
    outer = helper;
    subscriber = observer;
    key = name;
    backupFile = localFile;
    file = folder;
    apiClient = client;
  }

  @Override
  public void onResult(final Result result) {
    // The result is cast to DriveApi.DriveContentsResult; any other result type throws
    // ClassCastException here, before the helper runs.
    outer.onFileCreated(subscriber, key, backupFile, file, apiClient,
        (DriveApi.DriveContentsResult) result);
  }
}
