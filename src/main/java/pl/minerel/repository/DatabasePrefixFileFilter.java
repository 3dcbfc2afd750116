package pl.minerel.repository;

import java.io.File;

import rx.functions.Func1;

/**
 * Adapts AppFileStorage.isDatabaseBackup to an Rx filter; it holds no state, so one shared
 * instance serves every call.
 */
final class DatabasePrefixFileFilter implements Func1 {

    private static final DatabasePrefixFileFilter INSTANCE = new DatabasePrefixFileFilter();

    private DatabasePrefixFileFilter() {
    }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object file) {
        return AppFileStorage.isDatabaseBackup((File) file);
    }

}
