/*
 * Singleton map function that deletes each File and emits File.delete's boolean. PhotoRemoval
 * collects these results to decide whether any deletion succeeded.
 */
package pl.minerel.model.photos;

import java.io.File;

final class FileDeleteFunction implements rx.functions.Func1 {

    private static final FileDeleteFunction instance = new FileDeleteFunction();

    private FileDeleteFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        File file = (File) item;
        return file.delete();
    }
}
