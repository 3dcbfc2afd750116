/*
 * Runs one Drive backup for a presenter model. onRestoreState reads the local file, Drive name and
 * preference key from a Bundle, then connects or disconnects the model. startBackup fetches the
 * backup folder and uploads the file into it. On success the upload time is recorded; on any error
 * it is logged. Both outcomes end in disconnect.
 */
package pl.minerel.services.drive_backup;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.DriveFolder;

import java.io.File;
import java.util.Date;

import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.objects.ErrorLog;
import pl.minerel.repository.AppPreferences;
import pl.minerel.ui.screens.BasePresenter;

public class BackupPresenter extends BasePresenter<DriveBackupContract> {

  private final DriveHelper helper;
  private String keyToUpdate;
  private String nameOnDrive;
  private File backupFile;
  /**
   * Formatted once at construction, so every logged error carries the presenter's creation time
   * rather than the time of the failure.
   */
  private final String timestamp;
  private final Context context;

  public BackupPresenter(final DriveBackupContract contract, Context context) {
    super(contract);
    this.helper = new DriveHelper();
    this.timestamp = DateFormatter.shortDateTimeFormat.format(new Date());
    this.context = context;
  }

  @Override
  public void onRestoreState(Bundle args) {
    // These three fields must be set here before startBackup runs. A missing arg_file leaves
    // backupFile null, which leads to disconnect.
    backupFile = (File) args.get("arg_file");
    nameOnDrive = args.getString("arg_name_on_drive");
    keyToUpdate = args.getString("arg_key_to_update");
    // Connect only when the helper's check passes and the backup file is present
    if (helper.isWifiEnabled(context) && backupFile != null && backupFile.exists())
      getModel().connect();
    else getModel().disconnect();
  }

  public void startBackup() {
    helper.fetchBackupFolder(getModel().getGoogleApiClient()).subscribe((driveFile) -> {
      uploadFile(((DriveFolder) driveFile));
    }, (error) -> {
      showError(((Throwable) error));
    });
  }

  void showError(Throwable throwable) {
    ErrorLog.logError(throwable.getMessage() + " - " + timestamp);
    getModel().disconnect();
  }

  private void uploadFile(DriveFolder driveFile) {
    final GoogleApiClient apiClient = getModel().getGoogleApiClient();
    helper.uploadBackup(apiClient, driveFile, backupFile, nameOnDrive)
      .subscribe((success) -> {
        onUploadSuccess((Boolean) success);
      }, (error) -> {
        showError(((Throwable) error));
      });
  }

  /**
   * The Boolean is never inspected: any emitted value stores the current epoch milliseconds under
   * keyToUpdate and then disconnects.
   */
  private void onUploadSuccess(Boolean success) {
    AppPreferences.setLong(keyToUpdate, System.currentTimeMillis());
    getModel().disconnect();
  }
}
