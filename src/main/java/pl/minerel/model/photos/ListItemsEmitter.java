package pl.minerel.model.photos;

import java.util.List;

import rx.b_2;

final class ListItemsEmitter implements rx.b.e {

    private static final ListItemsEmitter instance = new ListItemsEmitter();

    private ListItemsEmitter() {
    }

    public static rx.b.e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object item) {
        // The item must be the List of events from EventListLoader.
        b_2 observable = b_2.a((Iterable) ((List) item));
        return observable;
    }
}
