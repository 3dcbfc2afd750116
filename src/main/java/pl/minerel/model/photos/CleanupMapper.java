package pl.minerel.model.photos;

import rx.b_2;

final class CleanupMapper implements rx.b.e {

    private static final CleanupMapper instance = new CleanupMapper();

    private CleanupMapper() {
    }

    public static rx.b.e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object item) {
        // The item must be a Boolean from the unzip step, and its value is not used.
        b_2 cleanup = PhotoUploadFlow.buildCleanup((Boolean) item);
        return cleanup;
    }
}
