package pl.minerel.services.drive_backup;

import rx.f_2;

/**
 * Takes no argument; on call, hands the captured subscriber and folder to
 * DriveHelper.lambda$uploadFile$9.
 */
final class CompletionAction implements rx.b.a {
  public static rx.b.a create(final f_2 observer, final com.google.android.gms.drive.e folder) {
    return new CompletionAction(observer, folder);
  }

  private final f_2 subscriber;
  private final com.google.android.gms.drive.e file;

  private CompletionAction(final f_2 observer, final com.google.android.gms.drive.e folder) {
    subscriber = observer;
    file = folder;
  }

  @Override
  public void a() {
    DriveHelper.lambda$uploadFile$9(subscriber, file);
  }
}
