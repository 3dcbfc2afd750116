/*
 * Adapts DriveHelper.onCleanupError to an RxJava Action1 for error signals, carrying a subscriber
 * and folder chosen at create.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.drive.DriveFolder;
import rx.functions.Action1;

import rx.Subscriber;

/**
 * Captures subscriber and folder so DriveHelper.onCleanupError gets them with the incoming
 * Throwable.
 */
final class ErrorCallback implements Action1 {
  public static Action1 create(final Subscriber observer, final DriveFolder folder) {
    return new ErrorCallback(observer, folder);
  }

  private final Subscriber subscriber;
  private final DriveFolder file;

  private ErrorCallback(final Subscriber observer, final DriveFolder folder) {
    subscriber = observer;
    file = folder;
  }

  @Override
  public void call(final Object error) {
    // An argument that is not a Throwable fails the cast with ClassCastException. The call is
    // static, so no helper instance is needed.
    DriveHelper.onCleanupError(subscriber, file, (Throwable) error);
  }
}
