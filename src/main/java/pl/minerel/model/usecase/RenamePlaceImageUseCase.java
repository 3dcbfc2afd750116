/*
 * Moves the temporary map file into the maps directory under the given name and emits the Boolean
 * from File.renameTo. A failed move gives false, not an error. The rename waits for subscription
 * through fromCallable.
 */
package pl.minerel.model.usecase;

import java.io.File;

import pl.minerel.common.util.Logger;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.AppFileStorage;

import rx.Observable;

public class RenamePlaceImageUseCase extends BaseRxTask<Boolean> {

    private String fileName;

    @Override
    protected Observable<Boolean> createObservable() {
        return Observable.fromCallable(RenamePlaceImageCallable.of(this));
    }

    final Boolean renameFile() throws Exception {
        // Logs the current thread's name, which shows which scheduler ran the rename.
        Logger.debug("RenameDefaultPlaceImageFile UseCase - " + Thread.currentThread().getName());
        return AppFileStorage.tempMapFile().renameTo(new File(AppFileStorage.mapsDir(), this.fileName));
    }

    @Override
    protected boolean isSetUp() {
        // An empty name passes this check.
        return this.fileName != null;
    }

    public RenamePlaceImageUseCase setFileName(String name) {
        this.fileName = name;
        return this;
    }
}
