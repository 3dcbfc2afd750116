package pl.minerel.services.location_logger;

import rx.functions.Func1;

/**
 * A singleton that maps any Boolean result to the picture archive zip Observable from
 * zipPictures.
 */
final class BackupMapFunction implements Func1 {
    private static final BackupMapFunction instance = new BackupMapFunction();

    private BackupMapFunction() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return LoggerWorker.zipPictures((Boolean) o);
    }
}
