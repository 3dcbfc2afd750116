package pl.minerel.model.photos;

import rx.b_2;
import rx.f_2;

final class PermissionRequestAction implements b_2.a {

    private final PictureUpload owner;

    private PermissionRequestAction(PictureUpload owner) {
        this.owner = owner;
    }

    public static b_2.a create(PictureUpload owner) {
        return new PermissionRequestAction(owner);
    }

    @Override
    public void a(Object subscriber) {
        // Casts the argument to f_2 so that the same subscriber follows through the permission and
        // zip steps.
        owner.requestStoragePermission((f_2) subscriber);
    }
}
