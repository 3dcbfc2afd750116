package pl.minerel.model.photos;

import java.io.File;

final class RequestFileFilter implements rx.b.e {

    private final PhotoFileLister lister;

    private RequestFileFilter(PhotoFileLister lister) {
        this.lister = lister;
    }

    public static rx.b.e create(PhotoFileLister lister) {
        return new RequestFileFilter(lister);
    }

    @Override
    public Object a(Object item) {
        File requestFile = (File) item;
        // Keeps a file only when its name begins with the lister's requested image name.
        return lister.matchesRequest(requestFile);
    }
}
