package pl.minerel.services.drive_backup;

import rx.f_2;

/**
 * Keeps the client, subscriber and folder of a create request so
 * DriveHelper.lambda$createDriveFile$10 receives them with the result, cast to
 * com.google.android.gms.drive.b.b_2.
 */
final class CreateFileCallback implements com.google.android.gms.common.api.g {
  public static com.google.android.gms.common.api.g create(final DriveHelper helper,
      final com.google.android.gms.common.api.c client,
      final f_2 observer, final com.google.android.gms.drive.e folder) {
    return new CreateFileCallback(helper, client, observer, folder);
  }

  private final DriveHelper outer;
  private final com.google.android.gms.common.api.c apiClient;
  private final f_2 subscriber;
  private final com.google.android.gms.drive.e file;

  private CreateFileCallback(final DriveHelper helper, final com.google.android.gms.common.api.c client,
      final f_2 observer, final com.google.android.gms.drive.e folder) {
    outer = helper;
    apiClient = client;
    subscriber = observer;
    file = folder;
  }

  @Override
  public void a(final com.google.android.gms.common.api.f result) {
    DriveHelper
      .lambda$createDriveFile$10(outer, apiClient, subscriber, file, (com.google.android.gms.drive.b.b_2) result);
  }
}
