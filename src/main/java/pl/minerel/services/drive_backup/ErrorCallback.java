package pl.minerel.services.drive_backup;

import rx.f_2;

/**
 * Captures subscriber and folder so DriveHelper.lambda$onError$1 gets them with the incoming
 * Throwable.
 */
final class ErrorCallback implements rx.b.b {
  public static rx.b.b create(final f_2 observer, final com.google.android.gms.drive.e folder) {
    return new ErrorCallback(observer, folder);
  }

  private final f_2 subscriber;
  private final com.google.android.gms.drive.e file;

  private ErrorCallback(final f_2 observer, final com.google.android.gms.drive.e folder) {
    subscriber = observer;
    file = folder;
  }

  @Override
  public void a(final Object error) {
    DriveHelper.lambda$onError$1(subscriber, file, (Throwable) error);
  }
}
