/*
 * An Rx error callback bound to one BackupPresenter, passing each error to its showError.
 */
package pl.minerel.services.drive_backup;

import rx.functions.Action1;

final class ErrorAction implements Action1 {

    private final BackupPresenter backupTask;

    private ErrorAction(BackupPresenter presenter) {
        backupTask = presenter;
    }

    public static Action1 create(BackupPresenter presenter) {
        return new ErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The cast assumes every item is a Throwable; anything else throws ClassCastException.
        backupTask.showError((Throwable) o);
    }
}
