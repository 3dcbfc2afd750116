package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.GoogleApiClient;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs DriveHelper.createBackupFolder for each observer it is called with, always using the
 * one client captured at creation.
 */
final class CreateFolderStarter implements Observable.OnSubscribe {
  public static Observable.OnSubscribe create(final DriveHelper helper,
      final GoogleApiClient client) {
    return new CreateFolderStarter(helper, client);
  }

  private final DriveHelper outer;
  private final GoogleApiClient apiClient;

  private CreateFolderStarter(final DriveHelper helper,
      final GoogleApiClient client) {
    outer = helper;
    apiClient = client;
  }

  @Override
  public void call(final Object observer) {
    outer
      .createBackupFolder(apiClient, (Subscriber) observer);
  }
}
