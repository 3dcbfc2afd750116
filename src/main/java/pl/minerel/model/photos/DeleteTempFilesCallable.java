/*
 * Adapts PhotoCleanup.deleteTempFiles to a Callable so that PhotoCleanup's observable deletes
 * files at subscription time, not when the observable is built.
 */
package pl.minerel.model.photos;

import java.util.concurrent.Callable;

final class DeleteTempFilesCallable implements Callable {

    private static final DeleteTempFilesCallable instance = new DeleteTempFilesCallable();

    private DeleteTempFilesCallable() {
        // empty
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public Object call() {
        try {
            // deleteTempFiles declares throws Exception. The catch rethrows that exception
            // unchanged, so the observable ends with it as its error.
            return PhotoCleanup.deleteTempFiles();
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows checked exceptions unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
