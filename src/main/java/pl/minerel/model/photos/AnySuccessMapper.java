/*
 * Singleton function that reduces PhotoRemoval's collected per-file delete results to one Boolean
 * through PhotoRemoval.isAnySuccessOrEmpty.
 */
package pl.minerel.model.photos;

import java.util.List;

final class AnySuccessMapper implements rx.functions.Func1 {

    private static final AnySuccessMapper instance = new AnySuccessMapper();

    private AnySuccessMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return PhotoRemoval.isAnySuccessOrEmpty((List) item);
    }
}
