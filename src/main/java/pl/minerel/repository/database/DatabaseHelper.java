/*
 * Opens the app's SQLite database through ORMLite, creating the model tables on first run and
 * applying schema steps in onUpgrade. DAOs are fetched once per entity class and kept in a map
 * that close() empties. It also names timestamped backup files and runs raw SQL, returning rows
 * and a status message as two cursors.
 */
package pl.minerel.repository.database;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.common.util.Logger;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.ErrorLog;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.model.reminder.Reminder;

/**
 * Database helper class used to manage the creation and upgrading of your database. This class also
 * provides the DAOs used by the other classes.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Schema version given to the open helper; raising it makes onUpgrade run with the stored old
     * version, so each raise needs a matching case in its switch.
     */
    static final int DATABASE_VERSION = 20;

    static final String DATABASE_NAME = "MineRel.db";
    /**
     * Read from app resources when the class is loaded, so App's context must already exist by
     * then.
     */
    public static final String backupFilePrefix = App.getAppContext().getString(R.string.backup_file_prefix);
    public static final String exportFilePrefix = App.getAppContext().getString(R.string.export_file_prefix);
    /**
     * Plain HashMap keyed by entity class, filled by getCachedDao and emptied by close().
     */
    private Map<Object, Dao> daoCache = new HashMap<>();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static String createBackupFileName() {
        Date timestamp = new Date(System.currentTimeMillis());

        // The name is the prefix, then the current time in fileTimestampFormat, then ".db".
        return backupFilePrefix + DateFormatter.fileTimestampFormat.format(timestamp) + ".db";
    }

    /**
     * The first request for a class calls getDao and caches the result, and later requests reuse
     * it. If getDao throws, the trace is printed, null is returned and nothing is cached, so the
     * next call retries.
     */
    public <T extends Class<C>, C> Dao<C, Long> getCachedDao(T clazz) {
        Dao dao = daoCache.get(clazz);

        if (dao == null) {
            try {
                dao = getDao(clazz);
                daoCache.put(clazz, dao);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Each table is created only if absent. All calls share one try, so a failure on one table
        // skips every table after it and is only printed, not rethrown.
        try {
            TableUtils.createTableIfNotExists(connectionSource, ErrorLog.class);
            TableUtils.createTableIfNotExists(connectionSource, LocationLog.class);
            TableUtils.createTableIfNotExists(connectionSource, Reminder.class);
            TableUtils.createTableIfNotExists(connectionSource, Place.class);
            TableUtils.createTableIfNotExists(connectionSource, Action.class);
            TableUtils.createTableIfNotExists(connectionSource, PlaceEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, Event.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        Log.i(DatabaseHelper.class.getName(), "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.i(DatabaseHelper.class.getName(), "Database onUpgrade");

        // Cases fall through so every later migration is applied in turn
        switch (oldVersion) {

            // Any oldVersion other than 17, 18 or 19 matches no case, so no migration runs and
            // only the log lines appear.
            case 17:
                Logger.info("Upgrading from version 17");
                dropTable(db, "test_objects");
                dropTable(db, "telephony_logs");
            // Example: from 18, the archived columns are added and location_logs is rebuilt, while
            // the table drops under 17 are skipped.
            case 18:
                Logger.info("Upgrading from version 18");
                addArchivedColumns(db);
            case 19:
                migrateLocationLogs(db);
                break;
        }

        Logger.info("Database upgraded");
    }

    /**
     * Removes the unwanted time_string column from location_logs by copying the table
     */
    private void migrateLocationLogs(SQLiteDatabase db) {
        // Builds location_logs2 without time_string, copies the rows, drops the old table and
        // renames the copy into its place. The steps must run in this order, since the rename
        // needs the old name to be free.
        String migrateScript = "CREATE TABLE location_logs2 ( " +
                "    _id      INTEGER PRIMARY KEY AUTOINCREMENT," +
                "    time     INTEGER NOT NULL, " +
                "    lat      REAL," +
                "    lng      REAL," +
                "    accuracy INTEGER," +
                "    notes    TEXT);";

        db.execSQL(migrateScript);

         // Both column lists name lng before lat, so each value lands in the column of the same
         // name despite the CREATE order.
         migrateScript = "INSERT INTO location_logs2 (_id, time, lng, lat, accuracy, notes) " +
        "SELECT _id, time, lng, lat, accuracy, notes FROM location_logs; ";

        db.execSQL(migrateScript);


        migrateScript = "DROP TABLE location_logs;";
        db.execSQL(migrateScript);

        migrateScript = "ALTER TABLE location_logs2 RENAME TO location_logs;";
        db.execSQL(migrateScript);

        Logger.debug("Completed time_string column removal ");
    }

    private void addArchivedColumns(SQLiteDatabase db) {
        // DEFAULT 0 gives every existing row a 0 instead of NULL in the new column.
        String migrateScript = "ALTER TABLE places ADD COLUMN archived INTEGER DEFAULT 0;";

        db.execSQL(migrateScript);

        migrateScript = "ALTER TABLE actions ADD COLUMN archived INTEGER DEFAULT 0;";

        db.execSQL(migrateScript);

        Logger.debug("Added archived columns to tables");
    }

    /**
     * Removes an unused table, ignoring failures
     */
    private void dropTable(SQLiteDatabase db, String table) {

        // A failure, such as a table that no longer exists, is caught and printed so the later
        // upgrade steps still run.
        try {
            Logger.error("Try to drop table");

            String query = "DROP TABLE " + table + " ;";
            db.execSQL(query);
            Logger.error("Table deleted:" + table);

        } catch (android.database.SQLException se) {
            se.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();

        daoCache.clear();
    }

    /**
     * Runs a raw SQL query; returns the result cursor and a status message cursor
     */
    public ArrayList<Cursor> runRawQuery(String SQL) {
        // Once the database opens, the list always has two slots: slot 0 is the result cursor only
        // when it has rows, else null, and slot 1 is a one-row cursor holding "Success" or the
        // exception message.
        SQLiteDatabase database = this.getWritableDatabase();

        String[] columns = new String[]{"mesage"};

        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);

        MatrixCursor statusCursor = new MatrixCursor(columns);

        alc.add(null);
        alc.add(null);

        try {
            String query = SQL;
            Cursor c = database.rawQuery(query, null);

            statusCursor
                    .addRow(new Object[]{"Success"});

            alc.set(1, statusCursor);

            // A cursor with rows is returned open and moved to its first row, leaving the caller
            // to close it; an empty one is closed here.
            if (null != c && c.getCount() > 0) {
                alc.set(0, c);
                c.moveToFirst();

                return alc;
            }
            if (null != c) {
                c.close();
            }

        } catch (android.database.SQLException sqlEx) {
            Log.d("printing exception",
                    sqlEx.getMessage());

            statusCursor
                    .addRow(new Object[]{"" + sqlEx.getMessage()});
            alc.set(1, statusCursor);
            return alc;
        } catch (Exception ex) {
            Log.d("printing exception",
                    ex.getMessage());

            statusCursor
                    .addRow(new Object[]{"" + ex.getMessage()});
            alc.set(1, statusCursor);
            return alc;
        }

        return alc;
    }

}
