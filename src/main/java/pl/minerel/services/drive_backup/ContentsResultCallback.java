/*
 * Adapts DriveHelper.onFileUploaded to a Play services ResultCallback, binding the subscriber in
 * create so the later result can be delivered to it.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveFolder;

import rx.Subscriber;

/**
 * Needs only the subscriber; the result goes to DriveHelper.onFileUploaded cast to
 * DriveFolder.DriveFileResult.
 */
final class ContentsResultCallback implements ResultCallback {
  public static ResultCallback create(final Subscriber observer) {
    return new ContentsResultCallback(observer);
  }

  private final Subscriber subscriber;

  private ContentsResultCallback(final Subscriber observer) {
    subscriber = observer;
  }

  @Override
  public void onResult(final Result result) {
    // A result of any other type throws ClassCastException here, and onFileUploaded is never
    // reached.
    DriveHelper.onFileUploaded(subscriber, (DriveFolder.DriveFileResult) result);
  }
}
