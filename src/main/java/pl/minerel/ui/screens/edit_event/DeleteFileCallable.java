/*
 * A Callable that runs deleteFileIfExists on the captured file. deleteFile wraps it with
 * fromCallable, so the deletion happens on subscription rather than at creation.
 */
package pl.minerel.ui.screens.edit_event;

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
        return EditEventInteractor.deleteFileIfExists(file);
    }
}
