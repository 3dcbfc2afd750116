/*
 * Extras from each start command go to BackupPresenter. connect builds a GoogleApiClient for Drive
 * file scope with this service as both of its listeners. A successful connection makes the
 * presenter start the backup. disconnect removes those listeners and stops the service for the
 * latest start id, while a connection failure stops it outright.
 */
package pl.minerel.services.drive_backup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

import java.io.File;
import java.util.Date;

import pl.minerel.common.util.DateFormatter;
import pl.minerel.common.util.Logger;
import pl.minerel.model.objects.ErrorLog;

/**
 * Started service that connects to Drive and lets BackupPresenter run the backup. It stops itself
 * on disconnect, or on a connection failure.
 */
public class DriveBackupService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DriveBackupContract {

    /**
     * The latest start id. disconnect passes it to stopSelf so the service stops only if no newer
     * start command has arrived.
     */
    private int startId;

    private GoogleApiClient googleApiClient;
    /**
     * Captured once when the service object is created, then reused in connection-failure log
     * entries.
     */
    private final String dateStamp = DateFormatter.shortDateTimeFormat.format(new Date());

    /**
     * Created during field initialisation, with this service passed as both constructor arguments.
     */
    private BackupPresenter backupTask = new BackupPresenter(this, this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Intent createIntent(Context context, File databaseFile, String fileNameOnDrive, String pictureKeyToUpdate) {
        // Packs the local file, its name on Drive and the picture key into the extras that
        // onStartCommand hands to the presenter.
        return new Intent(context, DriveBackupService.class).putExtra("arg_file", databaseFile).putExtra("arg_name_on_drive", fileNameOnDrive).putExtra("arg_key_to_update", pictureKeyToUpdate);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        this.startId = startId;

        if (intent != null) {

            backupTask.onRestoreState(intent.getExtras());
        } else {
            // A null intent comes from the system restarting a sticky service. There is no work,
            // so the service stops.
            disconnect();
        }

        // The default Service return value asks the system to restart the service if it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void connect() {
        // A new client is built on every call, with both listeners pointing back at this service.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Drive.API).addScope(Drive.SCOPE_FILE).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Logger.info("API client connected.");
        backupTask.startBackup();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only logged; the backup is neither restarted nor stopped here.
        Logger.info("GoogleApiClient connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.info("GoogleApiClient connection failed: " + result.toString());

        // Only failures with a resolution go to the error log; the service stops either way.
        if (result.hasResolution()) {
            ErrorLog.logInBackground("DriveBackupService - " + dateStamp + " -GoogleApiClient connection failed: " + result.toString());
        }
        // Unlike disconnect, this ignores the start id and leaves the listeners registered.
        stopSelf();
    }

    @Override
    public void disconnect() {
        if (googleApiClient != null) {
            // Listeners are removed before stopping, so a later connection event does not reach
            // this service.
            if (googleApiClient.isConnectionCallbacksRegistered((GoogleApiClient.ConnectionCallbacks) this)) googleApiClient.unregisterConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
            if (googleApiClient.isConnectionFailedListenerRegistered((GoogleApiClient.OnConnectionFailedListener) this)) googleApiClient.unregisterConnectionFailedListener(this);
        }

        stopSelf(startId);
    }

    @Override
    public GoogleApiClient getGoogleApiClient() {
        // Returns null until connect has run.
        return googleApiClient;
    }
}
