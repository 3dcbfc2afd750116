/*
 * Registers one file helper for the database file under the key "database_helper" in onCreate, and
 * BackupAgentHelper then routes backup and restore data to it by that key. The four other
 * overrides only call the superclass, so full backup, file restore and key/value backup and
 * restore keep the platform's default behaviour.
 */
package pl.minerel.repository.database;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.app.backup.FullBackupDataOutput;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class TheBackupAgent extends BackupAgentHelper {

    @Override
    public void onCreate() {
        String databaseName = DatabaseHelper.DATABASE_NAME;
        BackupHelper dbs = new DatabaseBackupHelper(this, databaseName);
        // The key labels this helper's data in the backup set, so a restore finds the data again
        // only under the same key.
        addHelper("database_helper", dbs);
    }

    @Override
    public void onRestoreFile(ParcelFileDescriptor data, long size,
                              File destination, int type, long mode, long mtime)
            throws IOException {
        super.onRestoreFile(data, size, destination, type, mode, mtime);
    }

    @Override
    public void onFullBackup(FullBackupDataOutput data) throws IOException {
        super.onFullBackup(data);
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode,
                          ParcelFileDescriptor newState) throws IOException {
        super.onRestore(data, appVersionCode, newState);
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
                         ParcelFileDescriptor newState) throws IOException {
        super.onBackup(oldState, data, newState);
    }

}
