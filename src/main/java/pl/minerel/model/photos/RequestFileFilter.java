/*
 * Filter predicate for PhotoFileLister that passes each File back to that lister's matchesRequest.
 * PhotoFileLister creates it only when a request is set.
 */
package pl.minerel.model.photos;

import java.io.File;

final class RequestFileFilter implements rx.functions.Func1 {

    private final PhotoFileLister lister;

    private RequestFileFilter(PhotoFileLister lister) {
        this.lister = lister;
    }

    public static rx.functions.Func1 create(PhotoFileLister lister) {
        return new RequestFileFilter(lister);
    }

    @Override
    public Object call(Object item) {
        File requestFile = (File) item;
        return lister.matchesRequest(requestFile);
    }
}
