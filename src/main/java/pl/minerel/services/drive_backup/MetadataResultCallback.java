package pl.minerel.services.drive_backup;

import rx.f_2;

/**
 * Forwards the subscriber and the result, cast to com.google.android.gms.drive.e.b, to
 * DriveHelper.lambda$backupMetadata$15.
 */
final class MetadataResultCallback implements com.google.android.gms.common.api.g {
  public static com.google.android.gms.common.api.g create(final f_2 observer) {
    return new MetadataResultCallback(observer);
  }

  private final f_2 subscriber;

  private MetadataResultCallback(final f_2 observer) {
    subscriber = observer;
  }

  @Override
  public void a(final com.google.android.gms.common.api.f result) {
    DriveHelper.lambda$backupMetadata$15(subscriber, (com.google.android.gms.drive.e.b) result);
  }
}
