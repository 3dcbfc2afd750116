package pl.minerel.repository.database;

import android.app.backup.FileBackupHelper;
import android.content.Context;

public class DatabaseBackupHelper extends FileBackupHelper {

    /* Backs up the database file with the given name */
    public DatabaseBackupHelper(Context context, String dbName) {
        // Resolves the file through getDatabasePath, the same location the open helper uses for
        // the database.
        super(context, context.getDatabasePath(dbName).getAbsolutePath());
    }
}
