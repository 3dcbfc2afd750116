/*
 * Singleton flatMap function that emits each element of a List in order. MediaRemoval uses it to
 * turn the loaded event list into one event per emission.
 */
package pl.minerel.model.photos;

import java.util.List;

import rx.Observable;

final class ListItemsEmitter implements rx.functions.Func1 {

    private static final ListItemsEmitter instance = new ListItemsEmitter();

    private ListItemsEmitter() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return Observable.from((List) item);
    }
}
