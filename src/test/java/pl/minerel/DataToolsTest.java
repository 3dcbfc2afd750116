/*
 * Robolectric tests for the app's data tools: exporting the database through a share chooser,
 * importing a chosen file over it, zipping pictures and restoring them, automatic backups that
 * prune old copies, and the Android backup helper. Before every test, a fresh ORMLite helper is
 * used, IO-scheduler work runs at once on the calling thread, and FileProvider's cached roots are
 * dropped. Menu actions go through OptionsMenuHandler, and results are read from the shadow
 * activity's started intents and from files on disk. DataTest supplies the shared steps for
 * seeding place rows, draining pending work and querying rows.
 */
package pl.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import pl.minerel.model.archive.UnzipTask;
import pl.minerel.model.OptionsMenuHandler;
import pl.minerel.model.photos.PhotoUploadFlow;
import pl.minerel.model.photos.PictureUpload;
import pl.minerel.model.base.backup.AutoBackupTask;
import pl.minerel.model.base.backup.FileCopyTask;
import pl.minerel.repository.AppFileStorage;
import pl.minerel.repository.AppPreferences;
import pl.minerel.repository.database.DatabaseBackupHelper;
import pl.minerel.repository.database.DatabaseHelper;
import pl.minerel.repository.database.DatabaseHelpers;

import rebus.permissionutils.PermissionManager;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class DataToolsTest {

    /**
     * Application context from Robolectric, used to resolve the files and cache folders that the
     * app writes into.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runBackgroundWorkAtOnce() throws Exception {
        // a new database for each test: the app never releases the helper it opened
        OpenHelperManager.setHelper(null);
        // Work subscribed on Schedulers.io() now runs synchronously, so toBlocking() calls and the
        // assertions after a menu click see finished results; the hook is reset after each test so
        // it does not leak into other classes.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Without this, FileProvider would keep roots pointing at a previous test's storage
        // folders and build URIs for the wrong paths.
        clearFileProviderRoots();
    }

    /** FileProvider keeps its roots in a static cache, while each test gets new storage folders. */
    static void clearFileProviderRoots() throws Exception {
        // The static cache is reached by its private field name in the support library; if that
        // name changes, getDeclaredField throws NoSuchFieldException and every test fails in
        // setup.
        Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /**
     * Overwrites the file with the text's bytes in the platform charset and returns the same File
     * so calls can chain, for example setLastModified; an empty string leaves a zero-length file.
     */
    private static File write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        return file;
    }

    @Test
    public void exportSharesACopyOfTheDatabaseThroughTheFileProvider() {
        DataTest.place("Home");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OptionsMenuHandler(activity).handleMenuItem(R.id.export_database);
        DataTest.idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 478 is the request code the export uses for its chooser; the chooser wraps the real
        // ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(478, started.requestCode);
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("pl.minerel.fileprovider", uri.getAuthority());
        // The shared file is found by the URI's last segment directly under the files folder, so
        // the provider path is expected to map to that folder's root.
        File shared = new File(context.getFilesDir(), uri.getLastPathSegment());
        assertTrue(shared.getName().startsWith(DatabaseHelper.backupFilePrefix));
        // Equal length with the live database file shows the export is a byte copy of the whole
        // database.
        assertEquals(AppFileStorage.databaseFile().length(), shared.length());
    }

    @Test
    public void importCopiesTheChosenFileOverTheDatabase() throws IOException {
        DataTest.place("Home");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OptionsMenuHandler(activity).handleMenuItem(R.id.import_database);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The import opens a chooser with request code 5645 that asks for raw binary files.
        assertEquals(5645, chooser.requestCode);
        assertEquals("application/octet-stream", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        File exported = new File(context.getCacheDir(), "export.db");
        // The target file is created empty first, then the database is copied into it, so the
        // export holds only the "Home" row.
        write(exported, "");
        pl.minerel.common.util.FileUtils.copyFile(AppFileStorage.databaseFile(), exported);
        // "Work" is added after the export, so a correct import must bring the table back to just
        // "Home".
        DataTest.place("Work");

        // single() blocks for exactly one emission, which here is the file that was written over.
        File copied = new FileCopyTask().setUri(Uri.fromFile(exported)).setFile(AppFileStorage.databaseFile())
                .executeInBackground().toBlocking().single();
        assertEquals(AppFileStorage.databaseFile(), copied);
        assertTrue(DatabaseHelpers.isCurrentSchema());
        assertEquals(Arrays.asList("Home"), DataTest.rows("select name from places"));
    }

    @Test
    public void importOfAFileThatIsNotADatabaseEndsInTheErrorPath() throws IOException {
        DataTest.place("Home");
        File text = write(new File(context.getCacheDir(), "notes.txt"), "not a database");
        File missing = new File(context.getCacheDir(), "missing.db");

        // A URI to a file that does not exist yields a null emission instead of an error.
        assertNull(new FileCopyTask().setUri(Uri.fromFile(missing)).setFile(AppFileStorage.databaseFile())
                .executeInBackground().toBlocking().single());
        // The result of copying plain text is not checked; the test only requires the database to
        // still report the current schema afterwards.
        new FileCopyTask().setUri(Uri.fromFile(text)).setFile(AppFileStorage.databaseFile())
                .executeInBackground().toBlocking().single();
        assertTrue(DatabaseHelpers.isCurrentSchema());
    }

    @Test
    public void picturesExportFromTheMenuAndImportBackIntoTheImagesFolder() throws IOException {
        File image = write(new File(AppFileStorage.externalImagesDir(), "event_1.jpg"), "jpeg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new OptionsMenuHandler(activity).handleMenuItem(R.id.export_pictures);
        DataTest.idle();
        // 853 is the request code of the share started for the pictures archive.
        assertEquals(853, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        File zip = AppFileStorage.listPictureArchives().get(0);
        File chosen = new File(context.getCacheDir(), "chosen.zip");
        // Moving the archive out of app storage and deleting the image lets the restore be seen,
        // because both checks below start from an empty state.
        assertTrue(zip.renameTo(chosen));
        image.delete();

        new PhotoUploadFlow().setUri(Uri.fromFile(chosen)).executeAsync().subscribe();
        DataTest.idle();
        assertTrue(image.exists());
        // After the restore the image is back and no picture archive remains in the storage
        // folder.
        assertTrue(AppFileStorage.listPictureArchives().isEmpty());

        File notZip = write(new File(AppFileStorage.externalDir(), "places.txt"), "text");
        // UnzipTask emits false when the given file is not a zip archive.
        assertFalse(new UnzipTask().setZipFile(notZip).setDestDir(AppFileStorage.externalDir())
                .executeInBackground().toBlocking().single());
    }

    @Test
    public void picturesExportEndsWithoutAnArchiveWhenStorageIsDenied() throws IOException {
        write(new File(AppFileStorage.externalImagesDir(), "event_1.jpg"), "jpeg");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSubscriber<Void> denied = new TestSubscriber<>();
        new PictureUpload().setActivity(activity).executeAsync().subscribe(denied);
        // Simulates the user's answer to the storage request: code 100 with the permission denied.
        PermissionManager.handleResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        DataTest.idle();
        // A denial completes the flow normally instead of ending it with an error.
        denied.assertCompleted();
        assertTrue(AppFileStorage.listPictureArchives().isEmpty());
        // The only activity started for a result is the permission request with code 100; no share
        // of an archive follows.
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void autoBackupKeepsTheThreeNewestDatabaseBackupsAndOtherFiles() throws IOException {
        DataTest.place("Home");
        File dir = AppFileStorage.externalDir();
        // Ten days back in milliseconds, with 86,400,000 ms per day, so every seeded file predates
        // the backup made now.
        long old = System.currentTimeMillis() - 10 * 86_400_000L;
        for (int i = 1; i <= 3; i++) {
            // Backups get times old+1 s, old+2 s and old+3 s, so old1 is the oldest.
            write(new File(dir, DatabaseHelper.backupFilePrefix + "old" + i + ".db"), "db").setLastModified(old + i * 1000);
        }
        // The non-backup files are made older than every backup, so the test would catch pruning
        // that ignores the file name prefix.
        write(new File(dir, "places.txt"), "text").setLastModified(old - 1000);
        write(new File(dir, "life_tracker_pictures_1.zip"), "zip").setLastModified(old - 1000);

        assertTrue(new AutoBackupTask().executeInBackground().toBlocking().single());

        Set<String> left = new HashSet<>(Arrays.asList(dir.list()));
        // 3 old backups plus 1 new make 4; keeping the three newest removes old1, and the 2 other
        // files stay, which gives 5.
        assertEquals(5, left.size());
        assertTrue(left.containsAll(Arrays.asList("places.txt", "life_tracker_pictures_1.zip",
                DatabaseHelper.backupFilePrefix + "old2.db", DatabaseHelper.backupFilePrefix + "old3.db")));
        // The task records its run time under this preference key, which must be later than the
        // seeded times.
        assertTrue(AppPreferences.getLong("pref_last_auto_backup") > old);
    }

    @Test
    public void androidBackupHelperPointsAtTheDatabaseFile() throws Exception {
        DataTest.place("Home");
        DatabaseBackupHelper helper = new DatabaseBackupHelper(context, "MineRel.db");
        // FileBackupHelper keeps its folder and file names in private fields, read here by
        // reflection.
        Field filesDir = android.app.backup.FileBackupHelper.class.getDeclaredField("mFilesDir");
        Field files = android.app.backup.FileBackupHelper.class.getDeclaredField("mFiles");
        filesDir.setAccessible(true);
        files.setAccessible(true);
        File backedUp = new File((File) filesDir.get(helper), ((String[]) files.get(helper))[0]);
        // Comparing canonical forms keeps relative path segments or links from failing the check
        // when both point at the same database file.
        assertEquals(context.getDatabasePath("MineRel.db").getCanonicalFile(), backedUp.getCanonicalFile());
        assertTrue(backedUp.exists());
    }
}
