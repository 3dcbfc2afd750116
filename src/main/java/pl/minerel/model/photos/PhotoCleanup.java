package pl.minerel.model.photos;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.AppFileStorage;

import rx.b_2;

public class PhotoCleanup extends BaseRxTask<Boolean> {

    @Override
    protected b_2<Boolean> d() {
        return b_2.a(DeleteTempFilesCallable.getInstance());
    }

    /**
     * Reached through DeleteTempFilesCallable, so the files are deleted only when that callable is
     * called.
     */
    static Boolean deleteTempFiles() throws Exception {
        // Files from both picture archives and backups go to FileDeleteAction, which does not read
        // the delete result.
        b_2.a(AppFileStorage.listPictureArchives())
                .c(b_2.a(AppFileStorage.listBackups()))
                .b(FileDeleteAction.getInstance());
        return true;
    }

    @Override
    protected boolean e() {
        return true;
    }
}
