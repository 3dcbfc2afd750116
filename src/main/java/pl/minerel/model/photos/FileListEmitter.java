/*
 * Singleton flatMap function that turns a List into an Observable emitting its elements in order.
 * PhotoFileLister uses it so its filter can see one file at a time.
 */
package pl.minerel.model.photos;

import java.util.List;

import rx.Observable;

final class FileListEmitter implements rx.functions.Func1 {

    private static final FileListEmitter instance = new FileListEmitter();

    private FileListEmitter() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return Observable.from((List) item);
    }
}
