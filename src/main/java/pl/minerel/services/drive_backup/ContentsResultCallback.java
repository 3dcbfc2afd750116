package pl.minerel.services.drive_backup;

import rx.f_2;

/**
 * Needs only the subscriber; the result goes to DriveHelper.lambda$connectFolder$17 cast to
 * com.google.android.gms.drive.e.a.
 */
final class ContentsResultCallback implements com.google.android.gms.common.api.g {
  public static com.google.android.gms.common.api.g create(final f_2 observer) {
    return new ContentsResultCallback(observer);
  }

  private final f_2 subscriber;

  private ContentsResultCallback(final f_2 observer) {
    subscriber = observer;
  }

  @Override
  public void a(final com.google.android.gms.common.api.f result) {
    DriveHelper.lambda$connectFolder$17(subscriber, (com.google.android.gms.drive.e.a) result);
  }
}
