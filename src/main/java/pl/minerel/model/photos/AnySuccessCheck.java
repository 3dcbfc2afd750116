/*
 * Singleton function that reduces MediaRemoval's collected per-event Boolean list to one Boolean
 * through isAnySuccessOrEmpty. The item is cast to a raw List.
 */
package pl.minerel.model.photos;

import java.util.List;

final class AnySuccessCheck implements rx.functions.Func1 {

    private static final AnySuccessCheck instance = new AnySuccessCheck();

    private AnySuccessCheck() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return MediaRemoval.isAnySuccessOrEmpty((List) item);
    }
}
