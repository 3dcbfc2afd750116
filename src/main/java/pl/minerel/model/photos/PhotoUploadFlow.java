/*
 * Imports a picture archive from a Uri. FileCopyTask copies the content into AppFileStorage's
 * picture archive file. UnzipMapper then unzips the emitted File into the external directory, and
 * CleanupMapper runs PhotoCleanup, whose Boolean becomes the result. setUri must receive a
 * non-null Uri first.
 */
package pl.minerel.model.photos;

import android.net.Uri;

import java.io.File;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.archive.UnzipTask;
import pl.minerel.model.base.backup.FileCopyTask;
import pl.minerel.repository.AppFileStorage;

import rx.Observable;

public class PhotoUploadFlow extends BaseRxTask<Boolean> {

    private Uri uri;

    @Override
    protected Observable<Boolean> createObservable() {
        return new FileCopyTask()
                .setUri(uri)
                .setFile(AppFileStorage.pictureArchiveFile())
                .executeInBackground()
                .flatMap(UnzipMapper.getInstance())
                .flatMap(CleanupMapper.getInstance());
    }

    /**
     * The file is whatever FileCopyTask emitted, and the unzip runs through executeAsync.
     */
    static Observable buildUnzip(File file) {
        return new UnzipTask()
                .setZipFile(file)
                .setDestDir(AppFileStorage.externalDir())
                .executeAsync();
    }

    /**
     * The success value is ignored. Cleanup runs for each item the unzip emits, but an error from
     * the copy or the unzip skips it, because flatMap is never reached.
     */
    static Observable buildCleanup(Boolean success) {
        return new PhotoCleanup().executeAsync();
    }

    @Override
    protected boolean isSetUp() {
        return uri != null;
    }

    public PhotoUploadFlow setUri(Uri uri) {
        this.uri = uri;
        return this;
    }
}
