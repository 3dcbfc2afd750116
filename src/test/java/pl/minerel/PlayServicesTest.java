/*
 * Runs DriveBackupService and the geofence flow under Robolectric. Each backup test writes a small
 * MineRel.db into the files dir, starts the service by hand, and polls the main looper until the
 * service stops itself. The Drive app folder is a plain directory under files/drive, so the
 * results are checked by listing it. The geofence tests register fences through ActivityGeofence,
 * fire a transition through GeofencingApiImpl, run ReceiveTransitionsIntentService on the intent
 * that follows, and read the notification it posts.
 */
package pl.minerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.internal.GeofencingApiImpl;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import pl.minerel.model.objects.ErrorLog;
import pl.minerel.repository.AppPreferences;
import pl.minerel.repository.database.DatabaseHelpers;
import pl.minerel.services.drive_backup.DriveBackupService;
import pl.minerel.services.location_logger.geofence.ReceiveTransitionsIntentService;
import pl.minerel.ui.screens.ActivityGeofence;

/** Drive backup (on the stand-in Drive under files/drive) and geofences (stand-in geofencing). */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The directory the tests read as the Drive root. The app's folder inside it is MineRel.
     */
    private final File driveRoot = new File(context.getFilesDir(), "drive");
    private final File appFolder = new File(driveRoot, "MineRel");

    @Before
    public void setUp() throws IOException {
        // a new database for each test: the app never releases the helper it opened
        OpenHelperManager.setHelper(null);
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Clears fences registered by an earlier test, so the id list in the geofence test starts
        // empty.
        GeofencingApiImpl.clear();
    }

    @Test
    public void driveBackupKeepsNewestBackupsAndUploadsTheFile() throws Exception {
        appFolder.mkdirs();
        // Ten backups, aged 1 to 10, where a higher age is a newer file. Also two picture zips and
        // one unrelated file.
        for (int i = 1; i <= 10; i++) {
            driveFile("life_tracker_backup_" + i + ".db", i);
        }
        driveFile("life_tracker_pictures_1.zip", 1);
        driveFile("life_tracker_pictures_2.zip", 2);
        driveFile("notes.txt", 0);

        backUp("life_tracker_backup_new.db");

        List<String> left = Arrays.asList(appFolder.list());
        // 10 backups + 2 zips + notes + the new upload = 14. Removing the oldest backup and the
        // oldest zip leaves 12.
        assertEquals(12, left.size());
        assertTrue(!left.contains("life_tracker_backup_1.db") && left.contains("life_tracker_backup_2.db"));
        assertTrue(!left.contains("life_tracker_pictures_1.zip") && left.contains("life_tracker_pictures_2.zip"));
        assertTrue(left.contains("notes.txt"));
        // The uploaded file must hold exactly the bytes written to MineRel.db.
        assertEquals("db contents", new String(Files.readAllBytes(new File(appFolder, "life_tracker_backup_new.db").toPath())));
    }

    @Test
    public void firstDriveBackupMakesTheAppFolder() throws Exception {
        backUp("life_tracker_backup_new.db");

        // With no folder present, the first backup must create MineRel and put only the new file
        // in it.
        assertArrayEquals(new String[]{"MineRel"}, driveRoot.list());
        assertArrayEquals(new String[]{"life_tracker_backup_new.db"}, appFolder.list());
    }

    @Test
    public void failedDriveBackupIsNotReportedAsDone() throws Exception {
        DriveBackupService service = startBackup("life_tracker_backup_new.db");
        // the database file is gone by the time it is copied
        new File(context.getFilesDir(), "MineRel.db").delete();
        waitFor(() -> shadowOf(service).isStoppedBySelf());

        assertArrayEquals(new String[0], appFolder.list());
        // -1 means the last-backup time was never written.
        assertEquals(-1, AppPreferences.getLong("pref_last_auto_backup_gdrive"));
    }

    @Test
    public void geofencesAreRegisteredAndAnEntryIsNotified() throws Exception {
        Robolectric.buildActivity(ActivityGeofence.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> ids = new ArrayList<>();
        for (Geofence geofence : GeofencingApiImpl.getRegisteredGeofences()) {
            ids.add(geofence.getRequestId());
        }
        // Seven radius fences, largest first, then the two named fences.
        assertEquals(Arrays.asList("1200", "800", "650", "500", "250", "100", "75", "geo_work", "geo_buw"), ids);

        Location home = new Location("gps");
        home.setLatitude(52.227801);
        home.setLongitude(21.077885);
        // Fires an enter transition at a point expected to be inside all seven radius fences,
        // which starts the service.
        GeofencingApiImpl.sendTransition(context, Geofence.GEOFENCE_TRANSITION_ENTER, home);
        handle(shadowOf(context).getNextStartedService());

        Notification notification = lastNotification();
        assertEquals("OnEnteredGeo", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification text lists each triggered id followed by a space.
        assertEquals("1200 800 650 500 250 100 75 ", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void geofenceErrorIsNotifiedWithItsCode() throws Exception {
        // An intent that carries only an error code and a transition type, so the service takes
        // its error path.
        handle(new Intent(context, ReceiveTransitionsIntentService.class)
                .putExtra(GeofencingEvent.EXTRA_ERROR_CODE, 1000)
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER));

        Notification notification = lastNotification();
        assertEquals("OnErrorGeo", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1000", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    private void driveFile(String name, long age) throws IOException {
        File file = new File(appFolder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        // Base time plus age in minutes, e.g. age 10 gives 1,000,000,000,000 + 600,000 ms.
        // Ordering by modified time is therefore ordering by age.
        file.setLastModified(1_000_000_000_000L + age * 60_000L);
    }

    private void backUp(String nameOnDrive) throws IOException {
        // The last-backup preference must be set to a time no earlier than this.
        long before = System.currentTimeMillis();
        DriveBackupService service = startBackup(nameOnDrive);

        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(AppPreferences.getLong("pref_last_auto_backup_gdrive") >= before);
        // the upload is logged on a thread of its own: the row is there before the next test starts
        waitFor(() -> loggedRows() > 0);
    }

    private DriveBackupService startBackup(String nameOnDrive) throws IOException {
        File database = new File(context.getFilesDir(), "MineRel.db");
        try (FileOutputStream out = new FileOutputStream(database)) {
            out.write("db contents".getBytes());
        }
        Intent intent = DriveBackupService.createIntent(context, database, nameOnDrive, "pref_last_auto_backup_gdrive");
        // Only created here. The start command is issued directly below.
        DriveBackupService service = Robolectric.buildService(DriveBackupService.class, intent).create().get();
        // as Android does: the start returns before the connection's callback runs on the main looper
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    private void handle(Intent intent) {
        // Runs one start command, then waits until some notification has been posted.
        Robolectric.buildService(ReceiveTransitionsIntentService.class, intent).create().startCommand(0, 1);
        waitFor(() -> shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size() > 0);
    }

    private Notification lastNotification() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private static long loggedRows() {
        try {
            // Counts the ErrorLog rows. The finally block releases the helper even when the count
            // throws.
            return DatabaseHelpers.getHelper().getCachedDao(ErrorLog.class).countOf();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        } finally {
            DatabaseHelpers.release();
        }
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds of looper idling and a 10 ms sleep, about 5 s. Then one last idle, and
        // the test fails if the condition is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
