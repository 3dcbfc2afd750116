/*
 * Stores error reports as timestamped rows of the errors table. logException turns a throwable's
 * stack trace into text. logError stamps that text with the current time in raw and formatted form
 * and inserts it through a cached DAO wrapped in an ErrorInsertTask. logInBackground gives the
 * same work to a LogMessageTask run by AppUtils.runInBackground.
 */
package pl.minerel.model.objects;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import pl.minerel.common.util.AppUtils;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.repository.database.DatabaseHelper;
import pl.minerel.repository.database.DatabaseHelpers;

@DatabaseTable(tableName = "errors")
public class ErrorLog {
    @DatabaseField(columnName = "time")
    public Long time;

    @DatabaseField(columnName = "time_string")
    public String timeString;

    @DatabaseField(columnName = "description")
    public String description;

    public static void logException(String description, Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        // The description is joined straight to the class text, so "Sync failed" with an
        // IOException gives "Sync failedclass java.io.IOException", then a newline and the printed
        // trace.
        ErrorLog.logError(description + e.getClass() + " \n" + sw);
    }

    public static void logError(String stackTrace) {
        long time = System.currentTimeMillis();

        ErrorLog error = new ErrorLog();
        error.time = time;
        error.timeString = DateFormatter.longDateTimeFormat.format(new Date(time));
        error.description = stackTrace;

        // The helper is obtained before the insert and released after it, so keep these two calls
        // paired around the query.
        DatabaseHelper helper = DatabaseHelpers.getHelper();
        AppUtils.runQuery(ErrorInsertTask.create(helper.getCachedDao(ErrorLog.class), error));
        DatabaseHelpers.release();
    }

    static Object insert(Dao dao, ErrorLog error) throws Exception {
        return dao.create(error);
    }

    public static void logInBackground(String message) {
        AppUtils.runInBackground(LogMessageTask.create(message));
    }

    static void logNow(String message) {
        ErrorLog.logError(message);
    }
}
