/*
 * Decodes each image Uri, scales it and saves it as a new file in the external images directory,
 * with each file named by the request event. The work runs in compressAndSave when
 * CompressCallable is invoked through fromCallable. The task emits true if at least one image was
 * saved. setUris and setRequest must both receive non-null values.
 */
package pl.minerel.model.photos;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import pl.minerel.common.util.BitmapLoader;
import pl.minerel.common.util.FileUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Event;
import pl.minerel.repository.AppFileStorage;

import rx.Observable;

public class PhotoResizer extends BaseRxTask<Boolean> {

    private List<Uri> uris;
    private Event request;

    @Override
    protected Observable<Boolean> createObservable() {
        return Observable.fromCallable(CompressCallable.create(this));
    }

    final Boolean compressAndSave() throws Exception {
        // The result starts false, so an empty Uri list, or one whose images all fail, emits
        // false.
        boolean anyCompressed = false;
        for (Uri uri : uris) {
            // A null Uri, or one whose string form is empty, is skipped without creating a file
            // name.
            if (uri == null || TextUtils.isEmpty(uri.toString())) {
                continue;
            }
            // A new name is taken from the request for each Uri, so every saved image gets its own
            // file.
            File file = new File(AppFileStorage.externalImagesDir(), request.createImageFileName());
            // The values 1280 and 720 are passed to load as given. A null result means the image
            // could not be decoded.
            Bitmap original = BitmapLoader.load(uri, 1280, 720);
            if (original == null) {
                // An image that cannot be decoded is skipped, and the rest are still saved.
                continue;
            }
            Bitmap scaled = BitmapLoader.scale(original, 1280);
            boolean compressed = FileUtils.saveBitmap(scaled, file, 75);
            // The scaled bitmap is recycled only after saveBitmap has written it.
            BitmapLoader.recycle(scaled);
            // Once one save succeeds the result stays true. For example, results of false, true
            // and false give true.
            anyCompressed |= compressed;
        }
        return anyCompressed;
    }

    @Override
    protected boolean isSetUp() {
        return request != null && uris != null;
    }

    public PhotoResizer setUris(List<Uri> uris) {
        this.uris = uris;
        return this;
    }

    public PhotoResizer setRequest(Event request) {
        this.request = request;
        return this;
    }
}
