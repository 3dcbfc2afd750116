/*
 * Adapts DriveHelper.onCleanupDone to RxJava's no-argument Action0, so a completion signal reports
 * to a subscriber and folder fixed when create is called.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.drive.DriveFolder;
import rx.functions.Action0;

import rx.Subscriber;

/**
 * Takes no argument; on call, hands the captured subscriber and folder to
 * DriveHelper.onCleanupDone.
 */
final class CompletionAction implements Action0 {
  public static Action0 create(final Subscriber observer, final DriveFolder folder) {
    return new CompletionAction(observer, folder);
  }

  private final Subscriber subscriber;
  private final DriveFolder file;

  private CompletionAction(final Subscriber observer, final DriveFolder folder) {
    subscriber = observer;
    file = folder;
  }

  @Override
  public void call() {
    // This is a static call, so no helper instance is captured.
    DriveHelper.onCleanupDone(subscriber, file);
  }
}
