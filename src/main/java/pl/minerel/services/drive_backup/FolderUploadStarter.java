package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveFolder;

import rx.Observable;
import rx.Subscriber;

/**
 * Each call runs outer.connectFolder for the incoming observer with the folder and
 * client fixed at creation, so all observers share them.
 */
final class FolderUploadStarter implements Observable.OnSubscribe {
  public static Observable.OnSubscribe create(final DriveHelper helper, final DriveFolder folder,
      final GoogleApiClient client) {
    return new FolderUploadStarter(helper, folder, client);
  }

  private final DriveHelper outer;
  private final DriveFolder driveFile;
  private final GoogleApiClient apiClient;

  private FolderUploadStarter(final DriveHelper helper, final DriveFolder folder,
      final GoogleApiClient client) {
    outer = helper;
    driveFile = folder;
    apiClient = client;
  }

  @Override
  public void call(final Object observer) {
    outer
      .connectFolder(driveFile, apiClient, (Subscriber) observer);
  }
}
