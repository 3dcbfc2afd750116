package pl.minerel.model.photos;

import java.util.List;

import rx.b_2;

final class FileListEmitter implements rx.b.e {

    private static final FileListEmitter instance = new FileListEmitter();

    private FileListEmitter() {
    }

    public static rx.b.e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object item) {
        // The item must be the List of files from PhotoFileListCallable.
        b_2 observable = b_2.a((Iterable) ((List) item));
        return observable;
    }
}
