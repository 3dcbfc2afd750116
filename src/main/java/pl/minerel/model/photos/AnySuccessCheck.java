package pl.minerel.model.photos;

import java.util.List;

final class AnySuccessCheck implements rx.b.e {

    private static final AnySuccessCheck instance = new AnySuccessCheck();

    private AnySuccessCheck() {
    }

    public static rx.b.e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object item) {
        // The item is the list of per-event results, and an empty list means success.
        Boolean result = MediaRemoval.isAnySuccessOrEmpty((List) item);
        return result;
    }
}
