/*
 * Adapts DriveHelper.onFolderCreated to a Play services ResultCallback, so a folder-creation
 * result reaches the subscriber captured when create is called.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveFolder;

import rx.Subscriber;

/**
 * Forwards the subscriber and the result, cast to DriveFolder.DriveFolderResult, to
 * DriveHelper.onFolderCreated.
 */
final class MetadataResultCallback implements ResultCallback {
  public static ResultCallback create(final Subscriber observer) {
    return new MetadataResultCallback(observer);
  }

  private final Subscriber subscriber;

  private MetadataResultCallback(final Subscriber observer) {
    subscriber = observer;
  }

  @Override
  public void onResult(final Result result) {
    // This is a static call, so no helper is held. A result of another type throws
    // ClassCastException here.
    DriveHelper.onFolderCreated(subscriber, (DriveFolder.DriveFolderResult) result);
  }
}
