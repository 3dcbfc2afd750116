/*
 * A singleton Rx mapper that turns a sorted metadata list into an Observable of its items.
 * listBackupFiles uses it to flatten database backups.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.drive.Metadata;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class FileListFlattener implements Func1 {

    private static final FileListFlattener instance = new FileListFlattener();

    private FileListFlattener() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // Unchecked cast; an argument that is not a List fails with ClassCastException.
        return Observable.from((List<Metadata>) o);
    }
}
