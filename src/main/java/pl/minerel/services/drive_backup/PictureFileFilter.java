/*
 * A singleton Rx predicate that passes only metadata DriveHelper.isPictureFile accepts, so
 * listBackupFiles prunes pictures apart from database backups.
 */
package pl.minerel.services.drive_backup;

import com.google.android.gms.drive.Metadata;

import rx.functions.Func1;

final class PictureFileFilter implements Func1 {

    private static final PictureFileFilter instance = new PictureFileFilter();

    private PictureFileFilter() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return DriveHelper.isPictureFile((Metadata) o);
    }
}
