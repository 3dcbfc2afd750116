/*
 * Singleton RxJava action that deletes each File it receives and discards the boolean result of
 * File.delete. PhotoCleanup uses it for every temporary file it lists.
 */
package pl.minerel.model.photos;

import java.io.File;

final class FileDeleteAction implements rx.functions.Action1 {

    private static final FileDeleteAction instance = new FileDeleteAction();

    private FileDeleteAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object item) {
        File file = (File) item;
        file.delete();
    }
}
