package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.Status;

/**
 * Remembers which metadata entry a request concerned, so DriveHelper.setFileAsRemoved can pair it
 * with the returned Status.
 */
final class StatusCallback implements com.google.android.gms.common.api.g {
  public static com.google.android.gms.common.api.g create(final com.google.android.gms.drive.i metadata) {
    return new StatusCallback(metadata);
  }

  private final com.google.android.gms.drive.i file;

  private StatusCallback(final com.google.android.gms.drive.i metadata) {
    file = metadata;
  }

  @Override
  public void a(final com.google.android.gms.common.api.f result) {
    DriveHelper.setFileAsRemoved(file, (Status) result);
  }
}
