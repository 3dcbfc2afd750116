package pl.minerel.model.photos;

import java.io.File;

final class FileDeleteAction implements rx.b.b {

    private static final FileDeleteAction instance = new FileDeleteAction();

    private FileDeleteAction() {
    }

    public static rx.b.b getInstance() {
        return instance;
    }

    @Override
    public void a(Object item) {
        // Every item must be a File, or the cast fails.
        File file = (File) item;
        file.delete();
    }
}
