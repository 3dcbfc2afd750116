/*
 * Adapts an RxJava Action1 so that each emitted File is passed, with the Context captured at
 * creation, to LoggerWorker.backupPicture, which starts the Drive backup service for it.
 */
package pl.minerel.services.location_logger;

import android.content.Context;

import java.io.File;

import rx.functions.Action1;

final class BackupPicturesAction implements Action1 {
    private final Context context;

    private BackupPicturesAction(Context context) {
        this.context = context;
    }

    public static Action1 create(Context context) {
        return new BackupPicturesAction(context);
    }

    @Override
    public void call(Object o) {
        LoggerWorker.backupPicture(context, (File) o);
    }
}
