/*
 * Copies the live database file to an internal copy and, if the copy succeeds, opens a share
 * intent for it from the activity given to setActivity. The emitted Boolean is the copy result.
 * isSetUp requires the activity.
 */
package pl.minerel.model.base.backup;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.common.IntentSharer;
import pl.minerel.common.util.FileUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.AppFileStorage;

import rx.Observable;

public class DatabaseShareTask extends BaseRxTask<Boolean> {
    private Activity activity;

    @Override
    protected Observable<Boolean> createObservable() {
        return Observable.fromCallable(this::uploadDatabase);
    }

    final Boolean uploadDatabase() throws Exception {
        File file = AppFileStorage.internalDbFile();
        boolean isCopied = FileUtils.copyFile(AppFileStorage.databaseFile(), file);

        if (isCopied) {
            // Sharing starts only after a successful copy, so a failed copy returns false and
            // shows nothing.
            shareFile(file);
        }

        return isCopied;
    }

    private void shareFile(File file) {
        String title = App.getAppContext().getString(R.string.upload_db);

        Uri uri = FileUtils.getUriForFile(file);
        new IntentSharer(activity).share(uri, title, 478);
    }

    @Override
    protected boolean isSetUp() {
        return activity != null;
    }

    public DatabaseShareTask setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }
}
