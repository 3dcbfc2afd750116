package pl.minerel.repository.database;

import android.app.backup.FileBackupHelper;
import android.content.Context;

public class DatabaseBackupHelper extends FileBackupHelper {

    /* Backs up the database file with the given name */
    public DatabaseBackupHelper(Context context, String dbName) {
        // FileBackupHelper resolves names against getFilesDir(), so the database folder is reached
        // from there.
        super(context, "../databases/" + dbName);
    }
}
