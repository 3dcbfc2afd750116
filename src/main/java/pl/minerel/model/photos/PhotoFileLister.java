/*
 * Emits a sorted list of the files in the external images directory. The listing runs inside
 * fromCallable at subscription time. Without a request the whole list is emitted. With a request,
 * the list is flattened, each file goes through RequestFileFilter back to matchesRequest, and
 * toList gathers the files that remain into a new list.
 */
package pl.minerel.model.photos;

import java.io.File;
import java.util.List;

import pl.minerel.common.util.FileUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Event;
import pl.minerel.repository.AppFileStorage;

import rx.Observable;

public class PhotoFileLister extends BaseRxTask<List<File>> {

    private Event request;

    @Override
    protected Observable<List<File>> createObservable() {
        Observable<List<File>> observable = Observable.fromCallable(PhotoFileListCallable.getInstance());
        // The request is read when createObservable runs, so setRequest must be called before the
        // task is executed to affect the result.
        if (request != null) {
            // If nothing matches, toList emits an empty list rather than emitting nothing.
            return observable
                    .flatMap(FileListEmitter.getInstance())
                    .filter(RequestFileFilter.create(this))
                    .toList();
        } else {
            return observable;
        }
    }

    static List listPhotoFiles() throws Exception {
        return FileUtils.listSortedFiles(AppFileStorage.externalImagesDir());
    }

    /**
     * This is a prefix match on the file name. For example, an image name of abc keeps abc_1.jpg
     * and drops xabc.jpg.
     */
    Boolean matchesRequest(File file) {
        // Needs a non-null request, and createObservable adds this filter only when a request is set.
        return file.getName().startsWith(request.getImageName());
    }

    @Override
    protected boolean isSetUp() {
        return true;
    }

    public PhotoFileLister setRequest(Event request) {
        this.request = request;
        return this;
    }
}
