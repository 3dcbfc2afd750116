package pl.minerel.model.photos;

import java.io.File;

final class FileDeleteFunction implements rx.b.e {

    private static final FileDeleteFunction instance = new FileDeleteFunction();

    private FileDeleteFunction() {
    }

    public static rx.b.e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object item) {
        File file = (File) item;
        // Unlike FileDeleteAction, this keeps the delete result, so callers can tell whether
        // anything was removed.
        boolean deleted = file.delete();
        return Boolean.valueOf(deleted);
    }
}
