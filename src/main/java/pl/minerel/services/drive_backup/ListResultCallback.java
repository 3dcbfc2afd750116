/*
 * Adapts DriveHelper.findAppFolder to a Play services ResultCallback for a metadata listing,
 * binding both the helper instance and the subscriber at create.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;

import rx.Subscriber;

/**
 * Passes the helper, the subscriber and the result cast to DriveApi.MetadataBufferResult into
 * DriveHelper.findAppFolder.
 */
final class ListResultCallback implements ResultCallback {
  public static ResultCallback create(final DriveHelper helper, final Subscriber observer) {
    return new ListResultCallback(helper, observer);
  }

  private final DriveHelper outer;
  private final Subscriber subscriber;

  private ListResultCallback(final DriveHelper helper, final Subscriber observer) {
    outer = helper;
    subscriber = observer;
  }

  @Override
  public void onResult(final Result result) {
    // findAppFolder runs on the captured helper instance. A result that is not a
    // MetadataBufferResult throws ClassCastException instead.
    outer.findAppFolder(subscriber, (DriveApi.MetadataBufferResult) result);
  }
}
