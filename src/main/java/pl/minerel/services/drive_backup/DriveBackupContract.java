/*
 * Operations the backup service exposes to its presenter: opening the Drive connection, reaching
 * the client, and closing the connection.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.common.api.GoogleApiClient;

import pl.minerel.ui.screens.ScreenModel;

public interface DriveBackupContract extends ScreenModel {

    void connect();

    GoogleApiClient getGoogleApiClient();

    void disconnect();
}
