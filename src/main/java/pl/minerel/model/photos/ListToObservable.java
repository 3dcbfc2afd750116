/*
 * Singleton flatMap function that emits each element of a List in order. PhotoRemoval uses it to
 * delete the listed files one at a time.
 */
package pl.minerel.model.photos;

import java.util.List;

import rx.Observable;

final class ListToObservable implements rx.functions.Func1 {

    private static final ListToObservable instance = new ListToObservable();

    private ListToObservable() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return Observable.from((List) item);
    }
}
