/*
 * Robolectric tests of the storage layer and of the screens that change stored data: table
 * creation, repository save, find, clean and delete calls, the archive and rearrange screens'
 * results, stored preference strings, the SQL console activity, the error logger, event type
 * parsing under a Turkish locale, and equality of places and reminders. rows reads raw SQL results
 * through DatabaseHelpers, place saves through a fresh repository, and idle runs work queued on
 * the main looper. As in the calendar tests, the @Before hook makes io work run at once, so
 * repository calls and screen loads complete before the assertions.
 */
package pl.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.minerel.common.ErrorLogger;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.ItemKind;
import pl.minerel.model.archive.ReorderTask;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.model.reminder.Reminder;
import pl.minerel.model.reminder.ReminderOptionsAccessor;
import pl.minerel.repository.AppPreferences;
import pl.minerel.repository.DefaultPreferences;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.repository.database.AndroidDatabaseManager;
import pl.minerel.repository.database.DatabaseHelpers;
import pl.minerel.ui.components.rearrangableListView.recycler.DraggableItemAdapter;
import pl.minerel.ui.screens.archive.ArchiveActivity;
import pl.minerel.ui.screens.rearrange.RearrangeActivity;
import pl.minerel.ui.screens.settings.SettingsActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final TrackerRepository repository = new TrackerRepository();

    @Before
    public void runBackgroundWorkAtOnce() {
        // a new database for each test: the app never releases the helper it opened
        OpenHelperManager.setHelper(null);
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /**
     * Runs tasks already due on the main looper without moving its clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves a place with only a name and coordinates; single() fails if the save observable emits
     * no item or more than one.
     */
    static Place place(String name) {
        Place place = new Place();
        place.name = name;
        place.latitude = 52.1;
        place.longitude = 21.0;
        return new TrackerRepository().observePlaceSave(place).toBlocking().single();
    }

    /**
     * Returns column 0 of each row as a string, so integers come back as decimal text, e.g.
     * archived "1". The cursor is closed before the helper obtained by getHelper is released.
     */
    static List<String> rows(String sql) {
        SQLiteDatabase db = DatabaseHelpers.getHelper().getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getString(0));
        }
        c.close();
        DatabaseHelpers.release();
        return rows;
    }

    @Test
    public void helperCreatesTablesAndRepositorySavesPlaceAndAction() {
        // containsAll allows extra tables besides the seven expected ones.
        assertTrue(rows("select name from sqlite_master where type='table'").containsAll(Arrays.asList(
                "errors", "location_logs", "reminders", "places", "actions", "place_events", "events")));

        Place home = place("Home");
        assertNotNull(home.id);
        assertEquals("Home", repository.getPlaces(false).get(0).name);

        Action action = repository.saveAction(new Action("Running", 1000L));
        assertNotNull(action.getId());
        assertEquals("Running", repository.getActions(false).get(0).getName());
    }

    @Test
    public void repositoryHelpersRunTheirOwnQueries() {
        Place home = place("Home");
        Place work = place("Work");
        // Saving an existing place again updates its row, so the table still holds two rows, in
        // _id order.
        home.name = "House";
        repository.observePlaceSave(home).toBlocking().single();
        assertEquals(Arrays.asList("House", "Work"), rows("select name from places order by _id"));

        long now = System.currentTimeMillis();
        // A finished visit that ended 50 minutes ago (3,000,000 ms) and an ongoing one with no
        // leave time that started a minute ago.
        PlaceEvent stale = visit(home, now - 3_600_000, now - 3_000_000, false);
        PlaceEvent atWork = visit(work, now - 60_000, null, true);
        repository.saveEvents(Arrays.asList(stale, atWork));
        // Filtering by Work's id returns only the ongoing visit.
        assertEquals(1, repository.findEvents(Arrays.asList(work.id), false, null, null).size());
        assertEquals(1, repository.getRecentEvents().size());
        // Of the two stored visits, cleanOldEvents leaves one row.
        repository.cleanOldEvents();
        assertEquals(1, rows("select _id from place_events").size());

        // Deleting Work reports true and leaves only House in the table.
        assertTrue(repository.observeDeletePlace(work).toBlocking().single());
        assertEquals(Arrays.asList("House"), rows("select name from places"));

        // An event with only a start date still gets an id when saved.
        Event entry = new Event();
        entry.setStartDate(now);
        repository.saveEntry(entry);
        assertNotNull(entry.getId());
        assertEquals(1, repository.findEntries(null, true, null, null, null).size());
        assertTrue(repository.deleteEntry(entry));
        assertTrue(rows("select _id from events").isEmpty());
    }

    /**
     * Builds a visit; a null leave time is used for a visit still in progress.
     */
    private static PlaceEvent visit(Place place, long entry, Long leave, boolean active) {
        PlaceEvent event = new PlaceEvent();
        event.place = place;
        event.entryTime = entry;
        event.leaveTime = leave;
        event.active = active;
        return event;
    }

    @Test
    public void archiveSavesCheckedPlacesCancelsTheirNotificationAndReturnsOk() {
        Place home = place("Home");
        place("Work");
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is Integer.MAX_VALUE minus the place id, e.g. 2147483646 for id 1;
        // archiving Home must cancel exactly this one.
        notifications.notify(Integer.MAX_VALUE - home.id.intValue(), new Notification());

        // With the true flag the screen lists the two stored places, one row each.
        Intent intent = ArchiveActivity.createIntent(context, true);
        ActivityController<ArchiveActivity> controller = Robolectric.buildActivity(ArchiveActivity.class, intent).setup();
        idle();
        ArchiveActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.archive_items_list);
        assertEquals(2, list.getChildCount());
        ((CheckBox) list.getChildAt(0).findViewById(R.id.archive_item_checkbox)).performClick();
        // A RoboMenuItem reaches the save handler without inflating a real menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save_edit));
        idle();

        // Row 0 was Home, so Home is archived (1) and Work is not (0).
        assertEquals(Arrays.asList("1", "0"), rows("select archived from places order by _id"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // With false, getPlaces leaves out the archived place and returns 1 of 2.
        assertEquals(1, repository.getPlaces(false).size());
    }

    @Test
    public void archiveWithoutChangesWritesNothing() {
        repository.saveAction(new Action("Running", 1000L));
        ArchiveActivity activity = Robolectric.buildActivity(ArchiveActivity.class,
                ArchiveActivity.createIntent(context, false)).setup().get();
        idle();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save_edit));
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void rearrangeReturnsTheDraggedOrderWhichIsSaved() {
        place("A");
        place("B");
        place("C");
        Intent intent = RearrangeActivity.createIntent(context, "Places", new ArrayList<>(Arrays.asList("A", "B", "C")));
        RearrangeActivity activity = Robolectric.buildActivity(RearrangeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rearrange_screen_recyclerview);
        // The list adapter is wrapped by the drag library; findWrappedAdapter unwraps it so the
        // move can be made directly, without a drag gesture.
        DraggableItemAdapter adapter = com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
                .findWrappedAdapter(list.getAdapter(), DraggableItemAdapter.class);
        // Moving item 0 to position 2 turns A, B, C into B, C, A.
        adapter.onMoveItem(0, 2);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save_edit));

        Intent result = shadowOf(activity).getResultIntent();
        // The result carries a changed flag and the new order, under "arg_actions_list" even for
        // places.
        assertTrue(result.getBooleanExtra("arg_list_changed", false));
        ArrayList<String> order = result.getStringArrayListExtra("arg_actions_list");
        assertEquals(Arrays.asList("B", "C", "A"), order);
        // Passing the returned names to ReorderTask for PLACES stores that order, so sorting by
        // order_nr gives B, C, A.
        new ReorderTask().setIds(order).setType(ItemKind.PLACES).executeAsync().subscribe();
        idle();
        assertEquals(order, rows("select name from places order by order_nr"));
    }

    @Test
    public void settingsStoreFrequenciesAsTheStringsTheirReadersParse() {
        Place home = place("Home");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        // The check frequency default is stored as the string "15", not as a number.
        assertEquals("15", DefaultPreferences.getDefaultString("pref_loc_checker_frequency_key", null));
        android.preference.MultiSelectListPreference places = (android.preference.MultiSelectListPreference) activity.findPreference("pref_key_notification_places");
        // The notification-places choice lists stored place ids as decimal strings.
        assertEquals(Arrays.asList(String.valueOf(home.id)), Arrays.asList(places.getEntryValues()));

        ((android.preference.ListPreference) activity.findPreference("pref_gdrive_pictures_backup_freq_key")).setValue("7");
        AppPreferences.setLong("pref_last_auto_backup_pictures_gdrive", System.currentTimeMillis() - 6L * 24 * 3600 * 1000);
        assertFalse(AppPreferences.isPicturesBackupDue());
        AppPreferences.setLong("pref_last_auto_backup_pictures_gdrive", System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        assertTrue(AppPreferences.isPicturesBackupDue());
    }

    @Test
    public void sqliteManagerShowsRowsOrTheError() {
        place("Home");
        AndroidDatabaseManager activity = Robolectric.buildActivity(AndroidDatabaseManager.class).setup().get();
        // The console builds its views in code, so they are found by position: query field, run
        // button, status text, then a container whose first child shows the rows.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        EditText query = (EditText) layout.getChildAt(0);
        Button run = (Button) layout.getChildAt(1);
        TextView status = (TextView) layout.getChildAt(2);
        TextView shownRows = (TextView) ((ViewGroup) layout.getChildAt(3)).getChildAt(0);

        query.setText("select name, archived from places");
        run.performClick();
        assertEquals("Success", status.getText().toString());
        // The output is a header of column names joined by " | ", followed by one line per row.
        assertEquals("name | archived\nHome | 0", shownRows.getText().toString());

        // A misspelled statement puts SQLite's syntax error message in the status and clears the
        // row text; the status is also the assertion message.
        query.setText("selec name from places");
        run.performClick();
        assertTrue(status.getText().toString(), status.getText().toString().contains("syntax error"));
        assertEquals("", shownRows.getText().toString());
    }

    @Test
    public void errorLoggerWritesARow() {
        // The stored description starts with "RX-ERROR" followed by the exception's class and
        // contains its message.
        ErrorLogger.logError(new IllegalStateException("broken"));
        String description = rows("select description from errors").get(0);
        assertTrue(description, description.startsWith("RX-ERRORclass java.lang.IllegalStateException"));
        assertTrue(description.contains("broken"));
    }

    @Test
    public void findEntriesFiltersWithoutSort() {
        Action running = repository.saveAction(new Action("Running", 1000L));
        Action reading = repository.saveAction(new Action("Reading", 1000L));
        Event run = new Event();
        run.setType("INSTANT");
        run.setStartDate(5000L);
        run.setActionId(running.getId());
        repository.saveEntry(run);
        Event read = new Event();
        read.setType("INSTANT");
        read.setStartDate(6000L);
        read.setActionId(reading.getId());
        repository.saveEntry(read);

        // Only the Running entry at 5000 matches both the action id list and the 5500 value.
        List<Event> found = repository.findEntries(Arrays.asList(running.getId()), false, null, 5500L, null);
        assertEquals(1, found.size());
        assertEquals(run.getId(), found.get(0).getId());
    }

    @Test
    public void overTimeEventWithNoEndAndLowerCaseTypeInTurkish() {
        Event event = new Event();
        // A lower-case type with no end date; the prefix for an event that started a minute ago
        // ends in " ago] ".
        event.setType("over_time");
        event.setStartDate(System.currentTimeMillis() - 60_000);
        event.setActive(false);
        assertTrue(DateFormatter.formatEventPrefix(event).endsWith(" ago] "));
        repository.saveEntry(event);
        assertEquals(1, repository.findEntries(null, true, 1000L, null, null).size());

        java.util.Locale locale = java.util.Locale.getDefault();
        // In Turkish, upper-casing the "i" of "time" gives a dotted capital İ, so the type must
        // still parse as OVER_TIME under this locale; the finally block restores the JVM-wide
        // default for the other tests.
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        try {
            assertEquals(Event.EventType.OVER_TIME, event.getEventType());
            assertNotNull(DateFormatter.formatEventRange(event));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void placesAndRemindersWithWifiOffIgnoreTheirNetworks() {
        Place one = new Place();
        one.name = "Home";
        one.wifiEnabled = false;
        one.wifiNetworks = "a";
        // The copy differs only in wifiNetworks; with wifi disabled, equals and hashCode ignore
        // the networks.
        Place two = new Place(one);
        two.wifiNetworks = "b";
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());

        // Reminders follow the same rule: with wifi off, different network strings still compare
        // equal and hash alike.
        Reminder first = new Reminder();
        ReminderOptionsAccessor.setVibrationEnabled(first, false);
        ReminderOptionsAccessor.setWifiEnabled(first, false);
        ReminderOptionsAccessor.setWifiNetworks(first, "a");
        Reminder second = new Reminder();
        ReminderOptionsAccessor.setVibrationEnabled(second, false);
        ReminderOptionsAccessor.setWifiEnabled(second, false);
        ReminderOptionsAccessor.setWifiNetworks(second, "b");
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
    }
}
