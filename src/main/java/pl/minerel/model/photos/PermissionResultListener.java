/*
 * Callback that the permission library calls with the storage-permission result. It hands that
 * result and the subscriber captured when PictureUpload was subscribed back to zipPictures, so the
 * outcome reaches the right subscriber.
 */
package pl.minerel.model.photos;

import rx.Subscriber;

final class PermissionResultListener implements rebus.permissionutils.SimpleCallback {

    private final PictureUpload owner;
    private final Subscriber subscriber;

    private PermissionResultListener(PictureUpload owner, Subscriber subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    public static rebus.permissionutils.SimpleCallback create(PictureUpload owner, Subscriber subscriber) {
        return new PermissionResultListener(owner, subscriber);
    }

    @Override
    public void result(boolean success) {
        // When the permission is denied, zipPictures only completes the subscriber. When it is
        // granted, zipPictures starts the zip.
        owner.zipPictures(subscriber, success);
    }
}
