package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Metadata;

import com.google.android.gms.common.api.Status;

/**
 * Remembers which metadata entry a request concerned, so DriveHelper.logDeleted can pair it
 * with the returned Status.
 */
final class StatusCallback implements ResultCallback {
  public static ResultCallback create(final Metadata metadata) {
    return new StatusCallback(metadata);
  }

  private final Metadata file;

  private StatusCallback(final Metadata metadata) {
    file = metadata;
  }

  @Override
  public void onResult(final Result result) {
    DriveHelper.logDeleted(file, (Status) result);
  }
}
