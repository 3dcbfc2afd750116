package pl.minerel.model.photos;

import rx.f_2;

final class PermissionResultListener implements rebus.permissionutils.f {

    private final PictureUpload owner;
    private final f_2 subscriber;

    private PermissionResultListener(PictureUpload owner, f_2 subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    public static rebus.permissionutils.f create(PictureUpload owner, f_2 subscriber) {
        return new PermissionResultListener(owner, subscriber);
    }

    @Override
    public void a(boolean success) {
        // Passes the permission outcome and the waiting subscriber back, so that PictureUpload can
        // continue with zipping.
        owner.pickImage(subscriber, success);
    }
}
