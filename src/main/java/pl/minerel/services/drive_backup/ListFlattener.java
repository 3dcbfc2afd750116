/*
 * Does the same flattening as FileListFlattener, as a separate singleton applied to the sorted
 * picture list in DriveHelper.listBackupFiles.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.drive.Metadata;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListFlattener implements Func1 {

    private static final ListFlattener instance = new ListFlattener();

    private ListFlattener() {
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
