/*
 * Adapts DriveHelper.resolveBackupFolder to an RxJava Func1 so it can sit in a map step, with the
 * helper and API client bound by create.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveFolder;
import rx.functions.Func1;

/**
 * Mapping step: returns whatever outer.resolveBackupFolder returns for the folder, using
 * the client captured at creation.
 */
final class ContentsMapFunction implements Func1 {
  public static Func1 create(final DriveHelper helper, final GoogleApiClient client) {
    return new ContentsMapFunction(helper, client);
  }

  private final DriveHelper outer;
  private final GoogleApiClient apiClient;

  private ContentsMapFunction(final DriveHelper helper, final GoogleApiClient client) {
    outer = helper;
    apiClient = client;
  }

  @Override
  public Object call(final Object folder) {
    // The raw Func1 takes Object, so an item that is not a DriveFolder throws ClassCastException
    // before the helper is called.
    return outer
      .resolveBackupFolder(apiClient, (DriveFolder) folder);
  }
}
