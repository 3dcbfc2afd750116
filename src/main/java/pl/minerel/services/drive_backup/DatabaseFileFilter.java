/*
 * A singleton Rx predicate that keeps only the Drive metadata DriveHelper.isDatabaseFile accepts.
 * listBackupFiles uses it to choose database backups for pruning.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.drive.Metadata;

import rx.functions.Func1;

final class DatabaseFileFilter implements Func1 {

    private static final DatabaseFileFilter instance = new DatabaseFileFilter();

    private DatabaseFileFilter() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return DriveHelper.isDatabaseFile((Metadata) o);
    }
}
