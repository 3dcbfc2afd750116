package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveFolder;
import rx.functions.Func1;

/**
 * Mapping step: returns DriveHelper.ensureBackupFolder's value for the incoming folder and
 * captured client; non-folder input fails the cast.
 */
final class UploadMapFunction implements Func1 {
  public static Func1 create(final DriveHelper helper, final GoogleApiClient client) {
    return new UploadMapFunction(helper, client);
  }

  private final DriveHelper outer;
  private final GoogleApiClient apiClient;

  private UploadMapFunction(final DriveHelper helper, final GoogleApiClient client) {
    outer = helper;
    apiClient = client;
  }

  @Override
  public Object call(final Object folder) {
    return outer
      .ensureBackupFolder(apiClient, (DriveFolder) folder);
  }
}
