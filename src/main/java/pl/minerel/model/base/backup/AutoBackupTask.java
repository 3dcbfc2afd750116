/*
 * Copies the app database to external storage when that directory is writable, prunes older
 * database backups there, and records the time of the run in preferences. The emitted value tells
 * whether the directory was writable, not whether the copy succeeded.
 */
package pl.minerel.model.base.backup;

import java.io.File;

import pl.minerel.common.ErrorLogger;
import pl.minerel.common.util.FileUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.AppFileStorage;
import pl.minerel.repository.AppPreferences;
import pl.minerel.repository.database.DatabaseHelper;

import rx.Observable;

public class AutoBackupTask extends BaseRxTask<Boolean> {
    @Override
    protected Observable<Boolean> createObservable() {
        return Observable
                .fromCallable(this::exportIfWritable)
                .doOnCompleted(AutoBackupTask::saveBackupTime);
    }

    static void saveBackupTime() {
        AppPreferences.setLong(
                "pref_last_auto_backup",
                System.currentTimeMillis()
        );
    }

    @Override
    protected boolean isSetUp() {
        return true;
    }

    final boolean exportIfWritable() {
        boolean isWritable = AppFileStorage.externalDir().canWrite();

        if (isWritable) {
            File internalDb = AppFileStorage.databaseFile();
            File externalDb = AppFileStorage.externalDbFile();
            FileUtils.copyFile(internalDb, externalDb);

            // Pruning runs synchronously inside the callable, right after the copy. The boolean
            // each delete returns is discarded, and errors in the stream go to ErrorLogger.
            subscribeWithRetry();
        }

        return isWritable;
    }

    private void subscribeWithRetry() {
        // Files come oldest first: every database backup but the 3 newest is deleted.
        Observable
                .from(AppFileStorage.listExternalFiles())
                .filter(file -> file.getName().startsWith(DatabaseHelper.backupFilePrefix))
                .skipLast(3)
                .subscribe(File::delete, ErrorLogger::logError);
    }
}
