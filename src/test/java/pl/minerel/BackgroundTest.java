/*
 * Robolectric tests of the background parts: the location logger started by its alarm, place
 * visits and their notifications, the due Drive backup, the logger-checker reminder, vibration
 * reminders, the wifi checker service, the fused checker and the Stop action of a running event.
 * Tests seed and read data through cached ORMLite DAOs from DatabaseHelpers, and the tables are
 * emptied before and after each test. Services are built from their start intents with
 * ServiceController, and each one is recorded so the teardown destroys it. The services finish
 * their work asynchronously, so waitFor and idleFor poll with real sleeps while draining the main
 * looper.
 */
package pl.minerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Vibrator;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import pl.minerel.model.objects.ActionEvent$$Parcelable;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.model.reminder.Reminder;
import pl.minerel.model.reminder.ReminderCanceller;
import pl.minerel.model.reminder.ReminderOptions$$Parcelable;
import pl.minerel.repository.DefaultPreferences;
import pl.minerel.repository.database.DatabaseHelpers;
import pl.minerel.services.NotificationReceiver;
import pl.minerel.services.ReminderBroadcastReceiver;
import pl.minerel.services.WifiCheckerService;
import pl.minerel.services.drive_backup.DriveBackupService;
import pl.minerel.services.location_logger.LocationLoggerAlarm;
import pl.minerel.services.location_logger.LocationLoggerService;
import pl.minerel.services.location_logger.checker.FusedLocationChecker;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * The id under which the logger-checker reminder notification is posted and looked up by these
     * tests.
     */
    private static final int CHECKER_REMINDER_ID = 274553;

    private final Application context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Services built by the tests, destroyed in tearDown.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // a new database for each test: the app never releases the helper it opened
        OpenHelperManager.setHelper(null);
        // Location permission is granted by default; withoutLocationPermissionLoggerDoesNothing
        // revokes it.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // All three auto-backup switches are off, so a logging pass starts no backup unless a test
        // turns one back on.
        DefaultPreferences.setDefaultBoolean("pref_auto_backup_key", false);
        DefaultPreferences.setDefaultBoolean("pref_auto_backup_gdrive_key", false);
        DefaultPreferences.setDefaultBoolean("pref_auto_backup_pictures_gdrive_key", false);
        clearTables();
    }

    @After
    public void tearDown() throws Exception {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        // Removes hooks such as the TestScheduler that replaced the computation scheduler.
        RxJavaHooks.reset();
        clearTables();
    }

    /** The database helper outlives a test (a static singleton): each test starts and ends empty. */
    private static void clearTables() throws Exception {
        // Clears PlaceEvent before Place, the table its rows point to. Each getHelper call is
        // paired with a release.
        for (Class<?> table : new Class<?>[]{LocationLog.class, PlaceEvent.class, Place.class, Event.class}) {
            TableUtils.clearTable(DatabaseHelpers.getHelper().getConnectionSource(), table);
            DatabaseHelpers.release();
        }
    }

    @Test
    public void alarmStartsLoggerWhichSavesFixMarksPlaceActiveAndOpensVisit() throws Exception {
        Place home = place(52.0, 21.0, 100);
        LocationLoggerService service = startLoggerByAlarm();

        // 0.0003° of latitude is about 33 m (0.0003 × ~111 km), well inside the 100 m radius. The
        // 20 m accuracy passes as a good fix.
        shadowOf(locations).simulateLocation(fix(52.0003, 21.0, 20));
        waitFor(() -> shadowOf(service).isStoppedBySelf());

        List<LocationLog> logs = dao(LocationLog.class).queryForAll();
        assertEquals(1, logs.size());
        assertEquals(52.0003, logs.get(0).latitude, 1e-9);
        // Saving the fix inside the place marks the place active and opens one active visit for
        // it.
        assertTrue(dao(Place.class).queryForId(home.id).active);
        List<PlaceEvent> visits = dao(PlaceEvent.class).queryForAll();
        assertEquals(1, visits.size());
        assertTrue(visits.get(0).isActive());
        assertEquals(home.id, visits.get(0).place.id);
        Intent update = lastBroadcast("com.minerel.components.updatereceiver");
        // The logging pass announces itself with update cause 1.
        assertEquals(1, update.getIntExtra("update_cause_key", 0));
    }

    @Test
    public void enteringChosenPlaceShowsNotificationAndLeavingCancelsIt() throws Exception {
        Place home = place(52.0, 21.0, 100);
        DefaultPreferences.setDefaultStringSet("pref_key_notification_places", Collections.singleton(String.valueOf(home.id)));
        // Place notifications use Integer.MAX_VALUE minus the place id. For example, place id 1
        // gives 2147483646.
        int id = Integer.MAX_VALUE - home.id.intValue();

        // 0.0003° of longitude at latitude 52 is about 20 m (33 m × cos 52°), inside the radius.
        // The place is also chosen in preferences, so its notification shows.
        runPass(fix(52.0, 21.0003, 30));
        Notification shown = shadowOf(notifications).getNotification(id);
        assertNotNull(shown);
        assertEquals("Home", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // 0.1° of latitude is about 11 km away, so this pass leaves the place, cancels the
        // notification and closes the visit.
        runPass(fix(52.1, 21.0, 30));
        assertNull(shadowOf(notifications).getNotification(id));
        assertFalse(dao(PlaceEvent.class).queryForAll().get(0).isActive());
        assertFalse(dao(Place.class).queryForId(home.id).active);
    }

    @Test
    public void loggingPassRemovesShortStaleVisitAndStartsDueDriveBackup() throws Exception {
        DefaultPreferences.setDefaultBoolean("pref_auto_backup_gdrive_key", true);
        Place home = place(52.0, 21.0, 100);
        long now = System.currentTimeMillis();
        // Two closed visits: one from 60 to 50 minutes ago (10 minutes), and one from 30 to 5
        // minutes ago (25 minutes).
        visit(home, now - 60 * 60000L, now - 50 * 60000L);
        visit(home, now - 30 * 60000L, now - 5 * 60000L);

        startLoggerByAlarm();
        waitFor(() -> count(PlaceEvent.class) == 1);

        // The visit left 5 minutes ago is the one that remains.
        assertEquals(now - 5 * 60000L, (long) dao(PlaceEvent.class).queryForAll().get(0).leaveTime);
        Intent backup = shadowOf(context).getNextStartedService();
        assertEquals(DriveBackupService.class.getName(), backup.getComponent().getClassName());
        // The backup service is told which last-backup preference key to update.
        assertEquals("pref_last_auto_backup_gdrive", backup.getStringExtra("arg_key_to_update"));
    }

    @Test
    public void fixWorseThanLimitsIsSavedOnlyAtTimeout() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Computation-scheduler timers now run only when this clock is advanced, so the test
        // controls the logger's timeout.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        LocationLoggerService service = startLoggerByAlarm();

        // A fix with 500 m accuracy is not good enough to be saved at once.
        shadowOf(locations).simulateLocation(fix(52.0, 21.0, 500));
        idleFor(200);
        assertEquals(0, count(LocationLog.class));
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Moving the clock 33 s of virtual time past the logger's timeout makes it save the best
        // fix it has and stop.
        clock.advanceTimeBy(33, TimeUnit.SECONDS);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(500, (int) dao(LocationLog.class).queryForAll().get(0).accuracy);
    }

    @Test
    public void withoutLocationPermissionLoggerDoesNothing() throws Exception {
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startLoggerByAlarm();
        idleFor(200);

        // Without the permission, no location listener is registered, nothing is saved and no
        // update is broadcast.
        assertTrue(shadowOf(locations).getRequestLocationUpdateListeners().isEmpty());
        assertEquals(0, count(LocationLog.class));
        assertNull(lastBroadcast("com.minerel.components.updatereceiver"));
    }

    @Test
    public void bootAndBatteryBroadcastsArmTheLogger() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // Boot completion schedules the logger alarm.
        assertLoggerAlarm();

        LocationLoggerAlarm.cancel();
        // cancel() clears the alarm, so the next check shows the power broadcast set it again.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        assertLoggerAlarm();
    }

    @Test
    public void checkerReminderTurnOnAndDontShowAgain() throws Exception {
        // With the logger turned off, connecting power posts the checker reminder instead of
        // scheduling the alarm.
        DefaultPreferences.setDefaultBoolean("pref_location_loger_on", false);
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // Turn on schedules the logger alarm and removes the reminder.
        action(CHECKER_REMINDER_ID, "Turn on").send();
        idle();
        assertLoggerAlarm();
        assertNull(shadowOf(notifications).getNotification(CHECKER_REMINDER_ID));

        LocationLoggerAlarm.cancel();
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        action(CHECKER_REMINDER_ID, "Don't show again").send();
        idle();
        assertNull(shadowOf(notifications).getNotification(CHECKER_REMINDER_ID));
        // Don't show again stores false under the reminder preference, and later power broadcasts
        // no longer post the reminder.
        assertFalse(DefaultPreferences.getDefaultBoolean("pref_checker_reminder_key", true));
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        assertNull(shadowOf(notifications).getNotification(CHECKER_REMINDER_ID));
    }

    @Test
    public void reminderAlarmVibratesAndCancelRemovesIt() throws Exception {
        Reminder reminder = new Reminder();
        // Set by reflection on the private field. The pattern string is parsed as durations in
        // milliseconds.
        setField(reminder, "vibrationPattern", "300 100 300");
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class)
                .setData(Event.buildVibrationUri(5))
                .putExtra("reminder_options_key", new ReminderOptions$$Parcelable(reminder));
        // The alarm's pending intent carries event 5's vibration URI and the reminder options.
        PendingIntent operation = PendingIntent.getBroadcast(context, 1, intent, 0);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000L, operation);

        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        idle();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The parsed pattern gets a leading 0 delay: "300 100 300" becomes {0, 300, 100, 300}.
        assertArrayEquals(new long[]{0, 300, 100, 300}, shadowOf(vibrator).getPattern());

        // Cancelling event 5's reminder removes the alarm scheduled with that event's vibration
        // URI.
        ReminderCanceller.cancelReminder(5L, null);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void wifiCheckerCancelsReminderWhenListedNetworkIsSeen() throws Exception {
        Intent checker = new Intent(context, WifiCheckerService.class).setData(Event.buildWifiUri(5));
        // Alarm for event 5's wifi URI. It is expected to be gone once the network is seen.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000L, PendingIntent.getService(context, 1, checker, 0));
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ScanResult seen = new ScanResult();
        // The visible SSID carries a trailing space, yet it still counts as the listed "HomeNet".
        seen.SSID = "HomeNet ";
        shadowOf(wifi).setScanResults(Collections.singletonList(seen));

        ArrayList<String> networks = new ArrayList<>(Collections.singletonList("HomeNet"));
        ServiceController<WifiCheckerService> controller = Robolectric.buildService(WifiCheckerService.class,
                new Intent(checker).putStringArrayListExtra("arg_wifi_list", networks).putExtra("arg_event_id", 5L));
        services.add(controller);
        WifiCheckerService service = controller.create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());

        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(14, shadowOf(vibrator).getPattern().length);
        // Seeing the network vibrates, shows the in-range toast and cancels the checker alarm.
        assertTrue(ShadowToast.showedToast("In range of selected network"));
    }

    @Test
    public void wifiCheckerSwitchesWifiItTurnedOnBackOffAfterEachStart() throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wifi starts off, so the service must turn it on to scan and then switch it back off.
        wifi.setWifiEnabled(false);
        ServiceController<WifiCheckerService> controller = Robolectric.buildService(WifiCheckerService.class,
                new Intent(context, WifiCheckerService.class).putStringArrayListExtra("arg_wifi_list", new ArrayList<>()));
        controller.create();

        // The first start's scan fails; wifi must still be off again when the start stops itself.
        shadowOf(wifi).setStartScanSucceeds(false);
        startUntilStopped(controller, 1);
        assertFalse(wifi.isWifiEnabled());

        // a later start on the same instance waits for its own scan too
        ScanResult seen = new ScanResult();
        seen.SSID = "OtherNet";
        shadowOf(wifi).setScanResults(Collections.singletonList(seen));
        shadowOf(wifi).setStartScanSucceeds(true);
        // Later starts on the same service instance each wait for their own scan before stopping.
        startUntilStopped(controller, 2);
        startUntilStopped(controller, 3);
        controller.destroy();
        idle();
        // After destroy, wifi is off again.
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void fusedCheckerStoppedWhileConnectingRequestsNoUpdates() {
        FusedLocationChecker checker = new FusedLocationChecker();
        // Subscribing begins the connection. Stopping before it finishes must leave no update
        // request behind.
        checker.observeLocation(context).subscribe();
        checker.stop();
        idle();

        assertTrue(shadowOf(locations).getRequestLocationUpdateListeners().isEmpty());
    }

    @Test
    public void stopActionEndsEventAndBroadcastsUpdate() throws Exception {
        Event event = new Event();
        // The event is stored active directly through the DAO, without an action.
        event.setType("over_time");
        event.setStartDate(System.currentTimeMillis() - 60000L);
        event.setActive(true);
        dao(Event.class).create(event);
        // The Stop button of the event's notification (EventNotifications) sends this broadcast.
        context.sendBroadcast(new Intent(context, NotificationReceiver.class).setAction("action_stop")
                .setData(Event.buildVibrationUri(event.getId()))
                .putExtra("arg_event_id", new ActionEvent$$Parcelable(event)));
        waitFor(() -> lastBroadcast("com.minerel.components.updatereceiver") != null);

        Event stopped = dao(Event.class).queryForId(event.getId());
        assertFalse(stopped.isActive());
        assertNotNull(stopped.getEndDate());
        // Stopping an event broadcasts update cause 2, unlike the logging pass's cause 1.
        assertEquals(2, lastBroadcast("com.minerel.components.updatereceiver").getIntExtra("update_cause_key", 0));
    }

    private LocationLoggerService startLoggerByAlarm() {
        // Schedules the alarm, then fires the same alarm the app would get.
        LocationLoggerAlarm.schedule();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The logger alarm uses elapsed-realtime wakeup.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        shadowOf(alarms).fireAlarm(alarm);
        // Firing the alarm only records the started service intent. The real service is then built
        // from that intent.
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(LocationLoggerService.class.getName(), started.getComponent().getClassName());
        // Checks that the intent resolves to a service declared in the manifest, so a real alarm
        // could start it.
        assertNotNull("declared in the manifest", context.getPackageManager().resolveService(started, 0));
        ServiceController<LocationLoggerService> controller = Robolectric.buildService(LocationLoggerService.class, started);
        services.add(controller);
        // Runs create and one start with start id 1, as the system would.
        return controller.create().startCommand(0, 1).get();
    }

    /** Android destroys a service once its last start is stopped, so no idle runs after the stop. */
    private static void startUntilStopped(ServiceController<WifiCheckerService> controller, int startId) throws InterruptedException {
        // Polls for at most 500 rounds of 10 ms, about 5 s, until the service stops itself with
        // this start's id.
        controller.startCommand(0, startId);
        for (int i = 0; i < 500 && shadowOf(controller.get()).getStopSelfId() != startId; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(startId, shadowOf(controller.get()).getStopSelfId());
    }

    private void runPass(Location fix) {
        // Each pass is a fresh alarm-started service that receives this one fix and stops itself.
        LocationLoggerService service = startLoggerByAlarm();
        shadowOf(locations).simulateLocation(fix);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    private void assertLoggerAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm's operation must target LocationLoggerService, and LocationLoggerAlarm must
        // report itself scheduled.
        Intent target = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LocationLoggerService.class.getName(), target.getComponent().getClassName());
        assertTrue(LocationLoggerAlarm.isScheduled());
    }

    private PendingIntent action(int notificationId, String title) {
        // Finds a notification action by title and fails if the notification or the action is
        // missing.
        Notification notification = shadowOf(notifications).getNotification(notificationId);
        assertNotNull(notification);
        for (Notification.Action action : notification.actions) {
            if (title.contentEquals(action.title)) {
                return action.actionIntent;
            }
        }
        throw new AssertionError("no action " + title);
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        // Walks every recorded broadcast and keeps the latest one with the given action. Returns
        // null if there is none.
        for (Intent intent : shadowOf(context).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    private static Location fix(double lat, double lng, float accuracy) {
        // A GPS fix stamped now, with the given position and accuracy in metres.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private Place place(double lat, double lng, int radius) throws Exception {
        Place place = new Place();
        // Every place made here is called Home, starts inactive and unarchived, and has a radius
        // in metres.
        place.name = "Home";
        place.latitude = lat;
        place.longitude = lng;
        place.radius = radius;
        place.active = false;
        place.archived = false;
        place.orderNr = 0L;
        dao(Place.class).create(place);
        return place;
    }

    private void visit(Place place, long entry, long leave) throws Exception {
        PlaceEvent visit = new PlaceEvent();
        visit.place = place;
        // An already closed visit with explicit entry and leave times.
        visit.setActive(false);
        visit.entryTime = entry;
        visit.leaveTime = leave;
        dao(PlaceEvent.class).create(visit);
    }

    private static <T> Dao<T, Long> dao(Class<T> type) {
        // The helper's cached DAO with Long ids, the same DAOs the app's code uses.
        return DatabaseHelpers.getHelper().getCachedDao(type);
    }

    private static long count(Class<?> type) {
        try {
            return dao(type).countOf();
        } catch (java.sql.SQLException e) {
            // Wraps SQLException so count can be used inside waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) throws InterruptedException {
        // Drains the looper every 10 ms of real time: 200 ms gives 20 rounds.
        for (long i = 0; i < millis; i += 10) {
            idle();
            Thread.sleep(10);
        }
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s. Background threads get time to
        // post their results.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last drain before the final check, so a condition that is reached during the last
        // sleep still passes.
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
