/*
 * On subscription, deletes every file returned by AppFileStorage.listPictureArchives and
 * listBackups, then emits true. The deletion runs inside DeleteTempFilesCallable through
 * fromCallable, and no setup is needed.
 */
package pl.minerel.model.photos;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.AppFileStorage;

import rx.Observable;

public class PhotoCleanup extends BaseRxTask<Boolean> {

    @Override
    protected Observable<Boolean> createObservable() {
        return Observable.fromCallable(DeleteTempFilesCallable.getInstance());
    }

    static Boolean deleteTempFiles() throws Exception {
        // Observable.from over these collections emits on the calling thread, so each file is
        // deleted before this method returns.
        Observable.from(AppFileStorage.listPictureArchives())
                .concatWith(Observable.from(AppFileStorage.listBackups()))
                .subscribe(FileDeleteAction.getInstance());
        // The result does not depend on whether each delete succeeded, because FileDeleteAction
        // discards those results.
        return true;
    }

    @Override
    protected boolean isSetUp() {
        return true;
    }
}
