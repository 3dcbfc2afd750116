/*
 * Handles options-menu item ids for an activity. It can show version and database info, open file
 * choosers for database or picture import, start asynchronous database, picture and place exports,
 * and open the settings or database manager screens. Only the picture export subscription is kept
 * in the composite, which release() unsubscribes; the other tasks run unmanaged. The handler
 * returns true for every id it handles and false for unknown ids.
 */
package pl.minerel.model;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import pl.minerel.R;
import pl.minerel.common.ErrorSubscriber;
import pl.minerel.common.FileChooser;
import pl.minerel.common.util.AppInfo;
import pl.minerel.model.base.backup.DatabaseShareTask;
import pl.minerel.model.photos.PictureUpload;
import pl.minerel.repository.database.AndroidDatabaseManager;
import pl.minerel.repository.database.DatabaseHelpers;
import pl.minerel.ui.screens.settings.SettingsActivity;

import rx.subscriptions.CompositeSubscription;

public class OptionsMenuHandler {

    private Activity activity;
    /**
     * Holds the picture export subscription so the host can cancel it; an RxJava
     * CompositeSubscription that has been unsubscribed also cancels anything added to it later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public OptionsMenuHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean handleMenuItem(int item) {
        assertActivitySet();
        switch (item) {
            case R.id.test:
                // Opens a readable database only to read its schema version, and releases the
                // helper again before building the toast text.
                SQLiteDatabase db = DatabaseHelpers.getHelper()
                                                   .getReadableDatabase();
                int dbVersion = db.getVersion();
                DatabaseHelpers.release();
                String testDataStr = AppInfo.getVersionInfo() + ", db:" + dbVersion;
                Toast.makeText(activity, testDataStr, Toast.LENGTH_SHORT)
                     .show();
                return true;

            case R.id.import_database:
                new FileChooser(activity)
                        .choose(activity.getString(R.string.dialog_select_file_to_import),
                                5645, FileChooser.FileType.DATABASE);
                return true;

            case R.id.import_pictures:
                new FileChooser(activity)
                        .choose(activity.getString(R.string.dialog_select_pictures_to_import),
                                8899, FileChooser.FileType.ZIP);
                return true;

            case R.id.export_database:
                // This subscription is not stored, so release() cannot stop the database share;
                // its errors go to ErrorSubscriber.
                new DatabaseShareTask().setActivity(activity)
                                       .executeAsync()
                                       .subscribe(new ErrorSubscriber());
                return true;

            case R.id.export_pictures:
                subscriptions.add(new PictureUpload().setActivity(activity)
                                                   .executeAsync()
                                                   .subscribe(new ErrorSubscriber()));
                return true;

            case R.id.export_places:
                // Falls through to the shared return true below instead of returning here; the
                // export itself runs asynchronously.
                PlacesExporter.exportAll();
                break;
            case R.id.settings:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return true;

            case R.id.sqlite_manager:
                activity.startActivity(new Intent(activity, AndroidDatabaseManager.class));
                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * Throws if the handler was built with a null activity, before any case uses it.
     */
    private void assertActivitySet() {
        if (activity == null) {
            throw new RuntimeException("OptionsMenuHandler not set up");
        }
    }

    /**
     * Call this when the host is finished; a picture export that is still running is cancelled,
     * and later ones are cancelled as soon as they start.
     */
    public void release() {
        subscriptions.unsubscribe();
    }
}
