package pl.minerel.model.photos;

import rx.Observable;
import rx.Subscriber;

final class PermissionRequestAction implements Observable.OnSubscribe {

    private final PictureUpload owner;

    private PermissionRequestAction(PictureUpload owner) {
        this.owner = owner;
    }

    public static Observable.OnSubscribe create(PictureUpload owner) {
        return new PermissionRequestAction(owner);
    }

    @Override
    public void call(Object subscriber) {
        // Casts the argument to Subscriber so that the same subscriber follows through the permission and
        // zip steps.
        owner.requestStoragePermission((Subscriber) subscriber);
    }
}
