package pl.minerel.model.photos;

import java.util.List;

final class AnySuccessMapper implements rx.b.e {

    private static final AnySuccessMapper instance = new AnySuccessMapper();

    private AnySuccessMapper() {
    }

    public static rx.b.e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object item) {
        // The item must be the List of delete results, and an empty list counts as success.
        Boolean result = PhotoRemoval.isAnySuccessOrEmpty((List) item);
        return result;
    }
}
