package pl.minerel.services.drive_backup;

import rx.f_2;

/**
 * Passes the helper, the subscriber and the result cast to com.google.android.gms.drive.b.b_2 into
 * DriveHelper.lambda$fetchBackupFolder$13.
 */
final class ListResultCallback implements com.google.android.gms.common.api.g {
  public static com.google.android.gms.common.api.g create(final DriveHelper helper, final f_2 observer) {
    return new ListResultCallback(helper, observer);
  }

  private final DriveHelper outer;
  private final f_2 subscriber;

  private ListResultCallback(final DriveHelper helper, final f_2 observer) {
    outer = helper;
    subscriber = observer;
  }

  @Override
  public void a(final com.google.android.gms.common.api.f result) {
    DriveHelper.lambda$fetchBackupFolder$13(outer, subscriber, (com.google.android.gms.drive.b.b_2) result);
  }
}
