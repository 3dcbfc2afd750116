/*
 * Copies the content behind a Uri into the given file and emits that file. If FileUtils reports a
 * failed copy, it emits null, so subscribers must check for null rather than expect an error. Both
 * uri and file must be set.
 */
package pl.minerel.model.base.backup;

import android.net.Uri;

import java.io.File;

import pl.minerel.common.util.FileUtils;
import pl.minerel.model.base.BaseRxTask;

import rx.Observable;

public class FileCopyTask extends BaseRxTask<File> {
    private Uri uri;
    private File file;

    @Override
    protected Observable<File> createObservable() {
        return Observable.fromCallable(this::copyToFile);
    }

    final File copyToFile() {
        return FileUtils.copyUriToFile(uri, file) ? file : null;
    }

    @Override
    protected boolean isSetUp() {
        return uri != null && file != null;
    }

    public FileCopyTask setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public FileCopyTask setFile(File file) {
        this.file = file;
        return this;
    }
}
