package pl.minerel.model.photos;

import java.util.List;

import rx.b_2;

final class ListToObservable implements rx.b.e {

    private static final ListToObservable instance = new ListToObservable();

    private ListToObservable() {
    }

    public static rx.b.e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object item) {
        // The item must be a List, or the cast fails.
        b_2 observable = b_2.a((Iterable) ((List) item));
        return observable;
    }
}
