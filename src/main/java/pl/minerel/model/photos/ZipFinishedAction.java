package pl.minerel.model.photos;

import java.io.File;

import rx.Subscriber;

final class ZipFinishedAction implements rx.functions.Action1 {

    private final PictureUpload owner;
    private final Subscriber subscriber;

    private ZipFinishedAction(PictureUpload owner, Subscriber subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    public static rx.functions.Action1 create(PictureUpload owner, Subscriber subscriber) {
        return new ZipFinishedAction(owner, subscriber);
    }

    @Override
    public void call(Object item) {
        // The item is the File produced by the zip. PictureUpload skips null, so only an archive
        // that was produced gets shared.
        File destFile = (File) item;
        owner.onZipFinished(subscriber, destFile);
    }
}
