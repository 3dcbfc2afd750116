/*
 * Adapts PhotoFileLister.listPhotoFiles to a Callable so that the directory is listed when
 * PhotoFileLister's observable is subscribed, not when it is created.
 */
package pl.minerel.model.photos;

import java.util.concurrent.Callable;

final class PhotoFileListCallable implements Callable {

    private static final PhotoFileListCallable instance = new PhotoFileListCallable();

    private PhotoFileListCallable() {
        // empty
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public Object call() {
        try {
            // A checked exception from listPhotoFiles is rethrown unchanged through sneakyThrow,
            // and fromCallable passes it to onError.
            return PhotoFileLister.listPhotoFiles();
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
