package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveFolder;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds the client, Drive name, local file and folder of one upload. Each call starts
 * outer.createDriveFile for the given observer, so repeated calls reuse that file and name.
 */
final class UploadStarter implements Observable.OnSubscribe {
  public static Observable.OnSubscribe create(final DriveHelper helper,
      final GoogleApiClient client, final String name, final File localFile,
      final DriveFolder folder) {
    return new UploadStarter(helper,
        client,
        name,
        localFile,
        folder);
  }

  private final DriveHelper outer;
  private final GoogleApiClient apiClient;
  private final String key;
  private final File file;
  private final DriveFolder driveFile;

  private UploadStarter(final DriveHelper helper,
      final GoogleApiClient client,
      final String name,
      final File localFile,
      final DriveFolder folder) {
    outer = helper;
    apiClient = client;
    key = name;
    file = localFile;
    driveFile = folder;
  }

  @Override
  public void call(final Object observer) {
    outer
      .createDriveFile(apiClient,
        key,
        file,
        driveFile,
        (Subscriber) observer);
  }
}
