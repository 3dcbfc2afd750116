/*
 * Adapts AppFileStorage.isPictureArchive to an Rx filter; the shared instance holds no state.
 */
package pl.minerel.repository;

import java.io.File;

import rx.functions.Func1;

final class PicturesArchiveFilter implements Func1 {

    private static final PicturesArchiveFilter INSTANCE = new PicturesArchiveFilter();

    private PicturesArchiveFilter() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object file) {
        return AppFileStorage.isPictureArchive((File) file);
    }

}
