package pl.minerel.model.photos;

import java.io.File;

import rx.f_2;

final class CapturedFileHandler implements rx.b.b {

    private final PictureUpload owner;
    private final f_2 subscriber;

    private CapturedFileHandler(PictureUpload owner, f_2 subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    public static rx.b.b create(PictureUpload owner, f_2 subscriber) {
        return new CapturedFileHandler(owner, subscriber);
    }

    @Override
    public void a(Object item) {
        // The item is the File produced by the zip. PictureUpload ignores null, so only an archive
        // that was produced gets shared.
        File destFile = (File) item;
        owner.handleCapturedFile(subscriber, destFile);
    }
}
