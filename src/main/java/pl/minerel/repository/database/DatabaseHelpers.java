/*
 * Gives static access to the shared ORMLite helper through OpenHelperManager, which counts
 * references, so each getHelper() is paired with a release(). isCurrentSchema does that pairing to
 * compare the stored database version with DATABASE_VERSION.
 */
package pl.minerel.repository.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import pl.minerel.common.App;

public class DatabaseHelpers {

    public static DatabaseHelper getHelper() {
        return OpenHelperManager.getHelper(App.getAppContext(), DatabaseHelper.class);
    }

    public static void release() {
        OpenHelperManager.releaseHelper();
    }

    public static boolean isCurrentSchema() {
        SQLiteDatabase db = DatabaseHelpers.getHelper()
                .getReadableDatabase();
        int version = db.getVersion();
        DatabaseHelpers.release();

        return version == DatabaseHelper.DATABASE_VERSION;
    }
}
