/*
 * Defers ActionDataManager.deleteFileSync for Observable.fromCallable, so the file is deleted only
 * on subscription. The result is false for a null path or for anything that is not an existing
 * regular file.
 */
package pl.minerel.ui.screens.actions.action;

import java.io.File;
import java.util.concurrent.Callable;

final class DeleteFileCallable implements Callable<Boolean> {
    private final File file;

    private DeleteFileCallable(File file) {
        this.file = file;
    }

    public static Callable<Boolean> create(File file) {
        return new DeleteFileCallable(file);
    }

    @Override
    public Boolean call() throws Exception {
        return ActionDataManager.deleteFileSync(file);
    }
}
