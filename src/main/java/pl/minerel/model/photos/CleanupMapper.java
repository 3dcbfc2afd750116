/*
 * Singleton flatMap function in PhotoUploadFlow that starts a PhotoCleanup for each Boolean
 * received from the unzip step.
 */
package pl.minerel.model.photos;

final class CleanupMapper implements rx.functions.Func1 {

    private static final CleanupMapper instance = new CleanupMapper();

    private CleanupMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return PhotoUploadFlow.buildCleanup((Boolean) item);
    }
}
