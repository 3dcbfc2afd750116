/*
 * Wraps one ErrorLog insert as an AppUtils.Query so that AppUtils.runQuery can run it. create
 * builds the task, and execute calls ErrorLog.insert, letting any exception escape unchecked and
 * unwrapped.
 */
package pl.minerel.model.objects;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils;

final class ErrorInsertTask implements AppUtils.Query {
    private final Dao dao;
    private final ErrorLog error;

    private ErrorInsertTask(Dao dao, ErrorLog error) {
        this.dao = dao;
        this.error = error;
    }

    @Override public Object execute() {
        try {
            return ErrorLog.insert(dao, error);
        } catch (Exception e) {
            // T is inferred as RuntimeException at this call, so a checked exception from the DAO
            // passes the compiler as it is, with no wrapper.
            throw rethrow(e);
        }
    }

    // rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static AppUtils.Query create(Dao dao, ErrorLog error) {
        return new ErrorInsertTask(dao, error);
    }
}
