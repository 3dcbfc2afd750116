/*
 * Adapts AppFileStorage.isZipFile to an Rx filter through one shared, stateless instance.
 */
package pl.minerel.repository;

import java.io.File;

import rx.functions.Func1;

final class ZipFileFilter implements Func1 {

    private static final ZipFileFilter INSTANCE = new ZipFileFilter();

    private ZipFileFilter() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object file) {
        return AppFileStorage.isZipFile((File) file);
    }

}
