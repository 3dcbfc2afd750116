/*
 * Adapts PhotoResizer.compressAndSave to a Callable so that Observable.fromCallable runs the
 * compression only when someone subscribes.
 */
package pl.minerel.model.photos;

import java.util.concurrent.Callable;

final class CompressCallable implements Callable {

    private final PhotoResizer owner;

    private CompressCallable(PhotoResizer owner) {
        this.owner = owner;
    }

    public static Callable create(PhotoResizer owner) {
        return new CompressCallable(owner);
    }

    @Override
    public Object call() {
        try {
            // call() declares no checked exceptions, so any checked exception from compressAndSave
            // is rethrown unchanged through sneakyThrow. fromCallable then passes it to onError.
            return owner.compressAndSave();
        } catch (Throwable ex) {
            // sneakyThrow never returns. The outer throw only lets the method end without a return
            // value.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows checked exceptions unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
