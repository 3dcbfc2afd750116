package pl.minerel.model.photos;

import java.io.File;

import rx.b_2;

final class FileUploadMapper implements rx.b.e {

    private static final FileUploadMapper instance = new FileUploadMapper();

    private FileUploadMapper() {
    }

    public static rx.b.e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object item) {
        // The item must be the archive File written by FileCopyTask.
        b_2 upload = PhotoUploadFlow.buildUpload((File) item);
        return upload;
    }
}
