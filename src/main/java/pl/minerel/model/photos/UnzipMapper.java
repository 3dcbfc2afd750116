/*
 * Singleton flatMap function that turns the File copied by PhotoUploadFlow into that flow's unzip
 * observable through buildUnzip.
 */
package pl.minerel.model.photos;

import java.io.File;

final class UnzipMapper implements rx.functions.Func1 {

    private static final UnzipMapper instance = new UnzipMapper();

    private UnzipMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return PhotoUploadFlow.buildUnzip((File) item);
    }
}
