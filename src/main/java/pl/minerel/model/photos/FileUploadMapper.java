package pl.minerel.model.photos;

import java.io.File;

import rx.Observable;

final class FileUploadMapper implements rx.functions.Func1 {

    private static final FileUploadMapper instance = new FileUploadMapper();

    private FileUploadMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        // The item must be the archive File written by FileCopyTask.
        Observable upload = PhotoUploadFlow.buildUpload((File) item);
        return upload;
    }
}
