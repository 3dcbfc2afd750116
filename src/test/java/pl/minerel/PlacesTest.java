/*
 * Drives the places screens end to end under Robolectric. Each test seeds the ORMLite tables
 * through TrackerRepository or a raw DAO, opens PlacesActivity, EditPlaceActivity or
 * PlaceSelectionActivity, and then checks the rows, preference sets, files, notifications, alarms
 * and views that result. Before each test the tables are emptied and io-scheduled Rx work is made
 * to run on the calling thread, so a repository write finishes inside the click that starts it.
 * Main-thread work runs only when idle() advances the main looper. Results from other screens are
 * faked with receiveResult on the intent the activity started, so each step must follow the order:
 * click, idle, read the started intent, deliver the result, idle.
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
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.repository.AppFileStorage;
import pl.minerel.repository.DefaultPreferences;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.repository.database.DatabaseHelpers;
import pl.minerel.ui.screens.actions.ActionsActivity;
import pl.minerel.ui.screens.actions.DrawerListAdapter;
import pl.minerel.ui.screens.edit_place.EditPlaceActivity;
import pl.minerel.ui.screens.edit_place.place_selection.PlaceSelectionActivity;
import pl.minerel.ui.screens.places.PlacesActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The places jobs through PlacesActivity as the app opens it. Background work runs at once
 * (io scheduler made immediate); main-thread work runs when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * Milliseconds in one minute. Visit and log times are written as now plus a signed count of
     * minutes, e.g. -90 * MIN is 5,400,000 ms earlier.
     */
    private static final long MIN = 60_000L;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Seeds rows before a screen opens and reads back what the screen wrote.
     */
    private final TrackerRepository repository = new TrackerRepository();

    @Before
    public void runIoAtOnceOnEmptyTables() throws Exception {
        // a new database for each test: the app never releases the helper it opened
        OpenHelperManager.setHelper(null);
        // Every io-scheduled subscription then runs synchronously. Without this, a save started by
        // a click could still be pending when the assertions run.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // the database helper outlives a test, so the tables are emptied here
        ConnectionSource source = DatabaseHelpers.getHelper().getConnectionSource();
        // Events are cleared first and places last, because an event holds a reference to its
        // place (see saveVisit).
        for (Class<?> table : new Class<?>[]{PlaceEvent.class, LocationLog.class, Place.class}) {
            TableUtils.clearTable(source, table);
        }
        // Pairs with the getHelper call above, as log() and loggedRows() also do.
        DatabaseHelpers.release();
    }

    @After
    public void resetHooks() {
        // Also undoes hooks set in the middle of a test, such as the TestScheduler in
        // failedPictureImportAndEarlyCloseKeepTheAppUp.
        RxJavaHooks.reset();
        // Removes the handler that failOnUncaught may have installed, so it cannot turn errors in
        // the next test into assertion failures.
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    @Test
    public void browseShowsPlacesInOrderWithDrawerPageAndActionsButton() throws Exception {
        // Work is stored first but with orderNr 1, so the pages are expected in orderNr order
        // (Home, Work), not in insert order.
        store("Work", 1L, 50.0, 19.0);
        Place home = store("Home", 0L, 52.2297, 21.0122);
        // One finished 60-minute visit that ended 30 minutes ago. The first details line is then
        // expected to begin with "1 ".
        saveVisit(home, System.currentTimeMillis() - 90 * MIN, System.currentTimeMillis() - 30 * MIN);

        PlacesActivity activity = open();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Home", pager.getAdapter().getPageTitle(0));
        assertEquals("Work", pager.getAdapter().getPageTitle(1));
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        assertEquals(2, drawer.getAdapter().getItemCount());
        // Tapping drawer row 1 must move the pager to page 1.
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Lets page 0 bind its views before they are read.
        idle();
        View page = pager.getChildAt(0);
        // The latitude 52.2297 is expected to appear rounded to 52.23.
        assertTrue(text(page, R.id.coords_text_view).contains("52.23"));
        LinearLayout details = page.findViewById(R.id.details_info_block);
        assertTrue(((TextView) details.getChildAt(0)).getText().toString().startsWith("1 "));

        // The toolbar's only Button must start ActionsActivity and finish this screen.
        Button toActions = placesButton(activity);
        toActions.performClick();
        assertEquals(ActionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyViewOpensEditPlaceAndScreenClosesCleanly() {
        // The controller is kept so the screen can be torn down at the end.
        ActivityController<PlacesActivity> controller = Robolectric.buildActivity(PlacesActivity.class).setup();
        idle();
        PlacesActivity activity = controller.get();
        View empty = activity.findViewById(R.id.no_data_view);
        assertEquals(View.VISIBLE, empty.getVisibility());

        empty.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPlaceActivity.class.getName(), next.getComponent().getClassName());
        // No places are stored, so the list of taken names handed to the edit screen is empty.
        assertTrue(next.getStringArrayListExtra("arg_places_names").isEmpty());
        // Runs the lifecycle through to destroy, so any failure after the screen leaves fails the
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void addedPlaceIsSavedWithOrderVisitsMapAndNotification() throws Exception {
        // Home holds orderNr 0, so the added place is expected to get 1.
        store("Home", 0L, 52.0, 21.0);
        long now = System.currentTimeMillis();
        // 40 minutes at Work, away, then back at Work now
        for (long t : new long[]{-180, -170, -160, -150, -140}) log(now + t * MIN, 50.0, 19.0);
        // These logs are away from Work, which splits the time at Work into two visits.
        for (long t : new long[]{-130, -100}) log(now + t * MIN, 50.5, 19.5);
        for (long t : new long[]{-20, -10}) log(now + t * MIN, 50.0, 19.0);
        // A temporary map snapshot. Saving with the map flag set is expected to move it to
        // map<id>.jpg and remove the temp file.
        File tmpMap = AppFileStorage.tempMapFile();
        Files.write(tmpMap.toPath(), new byte[]{1, 2, 3});
        PlacesActivity activity = open();

        Place work = newPlace("Work", 50.0, 19.0);
        returnFromEditPlace(activity, R.id.add_place, work, true);

        Place saved = placeNamed("Work");
        assertEquals(Long.valueOf(1), saved.orderNr);
        // The new place id must be added to the notification-places string set.
        assertTrue(DefaultPreferences.getDefaultStringSet("pref_key_notification_places", null)
                .contains(String.valueOf(saved.id)));
        List<PlaceEvent> visits = visitsOf(saved);
        assertEquals(2, visits.size());
        assertEquals(now - 180 * MIN, (long) visits.get(0).entryTime);
        // The leave time falls halfway between the last log at Work (-140) and the first log away
        // (-130): (-140 + -130) / 2 = -135 minutes.
        assertEquals(now - 135 * MIN, (long) visits.get(0).leaveTime);
        // The last two logs are at Work again, so the second visit is still open.
        assertTrue(visits.get(1).isActive());
        assertTrue(AppFileStorage.mapFile("map" + saved.id + ".jpg").exists());
        assertFalse(tmpMap.exists());
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void addingPlaceWithNoLocationLogsStillSaves() {
        PlacesActivity activity = open();

        // With no location logs, the save must still succeed and create no visits.
        returnFromEditPlace(activity, R.id.add_place, newPlace("Home", 52.0, 21.0), true);

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(visitsOf(placeNamed("Home")).isEmpty());
    }

    @Test
    public void editPlaceScreenReturnsPlaceAndRefusesEmptyOrTakenName() {
        Intent start = new Intent(context, EditPlaceActivity.class)
                .putExtra("arg_places_names", new ArrayList<>(Arrays.asList("Home", "Work")));
        EditPlaceActivity edit = Robolectric.buildActivity(EditPlaceActivity.class, start).setup().get();
        // The location button starts the picker. Its result (lat 50, lng 19, radius 300) is then
        // delivered as the picker would deliver it.
        edit.findViewById(R.id.place_location_button).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("arg_lat", 50.0).putExtra("arg_lng", 19.0).putExtra("arg_radius", 300));
        EditText name = edit.findViewById(R.id.place_name_edit_text);

        // A name of only whitespace must set an error on the field.
        name.setText("  ");
        shadowOf(edit).clickMenuItem(R.id.save_edit);
        assertNotNull(name.getError());
        // "Work " differs from the taken "Work" only by a trailing space, yet it is expected to be
        // refused, so the screen stays open.
        name.setText("Work ");
        shadowOf(edit).clickMenuItem(R.id.save_edit);
        assertFalse(edit.isFinishing());

        name.setText("Gym");
        ((EditText) edit.findViewById(R.id.place_notes_edit_text)).setText("evenings");
        shadowOf(edit).clickMenuItem(R.id.save_edit);
        assertTrue(edit.isFinishing());
        Intent result = shadowOf(edit).getResultIntent();
        Place place = Parcels.unwrap(result.getParcelableExtra("arg_place"));
        assertEquals("Gym", place.name);
        assertEquals("evenings", place.notes);
        assertEquals(Integer.valueOf(300), place.radius);
        // The flag is true because a location was picked in this session.
        assertTrue(result.getBooleanExtra("arg_map_changed", false));
    }

    @Test
    public void pickedLocationAndRadiusReturnInMetresWithMapSnapshot() {
        Place home = newPlace("Home", 52.0, 21.0);
        // The id fixes the snapshot's file name at map7.jpg.
        home.id = 7L;
        PlaceSelectionActivity screen = openPlaceSelection(home).get();

        screen.onMapClick(new LatLng(52.01, 21.02));
        // One tap raises the radius from 100 to 101.
        screen.findViewById(R.id.radius_add).performClick();
        shadowOf(screen).clickMenuItem(R.id.save_edit);
        // Advances one second of main-looper time, rather than idle()'s 50 ms, before the result
        // and the snapshot file are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(52.01, result.getDoubleExtra("arg_lat", 0), 1e-9);
        assertEquals(21.02, result.getDoubleExtra("arg_lng", 0), 1e-9);
        assertEquals(101, result.getIntExtra("arg_radius", 0));
        assertTrue(AppFileStorage.mapFile("map7.jpg").exists());
    }

    @Test
    public void newPlaceCentresOnTheDeviceLocation() {
        // The app gets location permission and a last-known network fix at 50, 19, so a place with
        // no coordinates can be centred on that fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(50.0);
        fix.setLongitude(19.0);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // The place has no coordinates and no radius. The circle is expected at the device fix
        // with a radius of 250.
        Place place = new Place();
        place.name = "Home";

        PlaceSelectionActivity screen = openPlaceSelection(place).get();

        SupportMapFragment map = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map);
        assertEquals(new LatLng(50.0, 19.0), map.getCircles().get(0).getCenter());
        assertEquals(250, map.getCircles().get(0).getRadius(), 0.5);
    }

    @Test
    public void radiusTypedInKilometresIsDrawnInMetres() {
        PlaceSelectionActivity screen = openPlaceSelection(newPlace("Home", 52.0, 21.0)).get();
        ((Spinner) screen.findViewById(R.id.radius_spinner)).setSelection(1);
        idle();
        EditText radius = screen.findViewById(R.id.radius_edit_text);
        radius.setText("3");
        idle();

        // The IME Done action commits the typed value to the circle.
        radius.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        SupportMapFragment map = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map);
        assertEquals(3000, map.getCircles().get(0).getRadius(), 0.5);
        shadowOf(screen).clickMenuItem(R.id.save_edit);
        assertEquals(3000, shadowOf(screen).getResultIntent().getIntExtra("arg_radius", 0));
    }

    @Test
    public void editedPlaceWithMovedMapHasItsVisitsFoundAgain() throws Exception {
        Place home = store("Home", 0L, 52.0, 21.0);
        long now = System.currentTimeMillis();
        // An old visit at the old coordinates. It is expected to be replaced, not kept.
        saveVisit(home, now - 300 * MIN, now - 200 * MIN);
        // Four logs at the new coordinates and then one away, so one visit is expected to start at
        // -100 minutes.
        for (long t : new long[]{-100, -80, -60, -40}) log(now + t * MIN, 50.0, 19.0);
        log(now - 30 * MIN, 51.0, 19.0);
        PlacesActivity activity = open();

        // A copy keeps the same id, so the edit updates the row rather than adding a new one.
        Place moved = new Place(home);
        moved.name = "New home";
        moved.latitude = 50.0;
        moved.longitude = 19.0;
        returnFromEditPlace(activity, R.id.edit_place, moved, true);

        Place saved = placeNamed("New home");
        assertEquals(home.id, saved.id);
        List<PlaceEvent> visits = visitsOf(saved);
        assertEquals(1, visits.size());
        assertEquals(now - 100 * MIN, (long) visits.get(0).entryTime);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletedPlaceLosesVisitsMapRowAndNotification() throws Exception {
        Place home = store("Home", 0L, 52.0, 21.0);
        saveVisit(home, System.currentTimeMillis() - 60 * MIN, null);
        File map = AppFileStorage.mapFile(home.getMapImageName());
        Files.write(map.toPath(), new byte[]{1});
        PlacesActivity activity = open();
        // Posted under id Integer.MAX_VALUE minus the place id, e.g. 2147483646 for id 1. Deleting
        // the place must cancel it.
        notifications().notify(Integer.MAX_VALUE - home.id.intValue(), new android.app.Notification());

        shadowOf(activity).clickMenuItem(R.id.remove_place);
        // The first idle shows the confirm dialog. The idle after the positive button runs the
        // deletion.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(repository.getPlaces(true).isEmpty());
        assertTrue(visitsOf(home).isEmpty());
        assertFalse(map.exists());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_view).getVisibility());
    }

    @Test
    public void rearrangedNamesBecomeTheNewOrder() {
        store("A", 0L, 1.0, 1.0);
        store("B", 1L, 2.0, 2.0);
        store("C", 2L, 3.0, 3.0);
        PlacesActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.rearrange_places);
        idle();
        Intent rearrange = shadowOf(activity).getNextStartedActivity();
        // The names go out in their current order.
        assertEquals(Arrays.asList("A", "B", "C"), rearrange.getStringArrayListExtra("arg_actions_list"));
        // The rearranged order comes back with arg_list_changed set. It must be stored and shown
        // on the pager.
        shadowOf(activity).receiveResult(rearrange, Activity.RESULT_OK, new Intent()
                .putExtra("arg_actions_list", new ArrayList<>(Arrays.asList("C", "A", "B")))
                .putExtra("arg_list_changed", true));
        idle();

        assertEquals(Arrays.asList("C", "A", "B"), Place.getNames(repository.getPlaces(false)));
        assertEquals("C", ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getPageTitle(0));

        // a row dragged in the drawer: the drag manager reports the drop to the list adapter
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        // The order is C, A, B. Moving item 0 to position 2 puts C at the end, giving A, B, C,
        // which must be stored.
        WrapperAdapterUtils.findWrappedAdapter(drawer.getAdapter(), DrawerListAdapter.class).onMoveItem(0, 2);
        idle();
        assertEquals(Arrays.asList("A", "B", "C"), Place.getNames(repository.getPlaces(false)));
    }

    @Test
    public void exportWritesOneLinePerPlaceArchivedIncluded() throws Exception {
        store("Home", 0L, 52.5, 21.25);
        Place old = newPlace("Old", 10.0, 20.0);
        old.orderNr = 1L;
        old.archived = true;
        // The archived place is saved directly, since store() covers only active-false places with
        // default fields.
        repository.observePlaceSave(old).toBlocking().first();
        PlacesActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.export_places);
        idle();

        File file = new File(AppFileStorage.externalDir(), "places.txt");
        // Each line holds name, longitude, latitude and radius. Home at lat 52.5, lng 21.25 gives
        // "Home 21.25 52.5 100". The archived place is included.
        assertEquals(Arrays.asList("Home 21.25 52.5 100", "Old 20.0 10.0 100"),
                Files.readAllLines(file.toPath()));
    }

    @Test
    public void menuOpensOtherScreensAndTestShowsVersion() {
        store("Home", 0L, 52.0, 21.0);
        PlacesActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.test);
        // The test item shows a toast that contains "db:".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("db:"));

        // Parallel arrays: the menu item at index i must start a screen whose class name ends with
        // screens[i]. Keep both arrays the same length and order.
        int[] items = {R.id.archive_places, R.id.calendar_view, R.id.clusters, R.id.location_history,
                R.id.settings, R.id.sqlite_manager};
        String[] screens = {"ArchiveActivity", "CalendarActivity", "ClustersActivity", "MapActivity",
                "SettingsActivity", "AndroidDatabaseManager"};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            idle();
            assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }
    }

    @Test
    public void locationUpdatesItemSwitchesTheLoggerOnAndOff() {
        PlacesActivity activity = open();
        android.app.AlarmManager alarms = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        android.view.Menu menu = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Location updates: Off", menu.findItem(R.id.location_updates_toggle).getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.location_updates_toggle);
        idle();
        // Switching on must schedule exactly one alarm and switch the title. Switching off must
        // clear all alarms.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("Location updates: On", menu.findItem(R.id.location_updates_toggle).getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.location_updates_toggle);
        idle();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals("Location updates: Off", menu.findItem(R.id.location_updates_toggle).getTitle().toString());
    }

    @Test
    public void radiusRepeatEndsWithTheScreen() {
        // Turns an uncaught error in repeated radius work into a failure of this test.
        failOnUncaught();
        ActivityController<PlaceSelectionActivity> controller = openPlaceSelection(newPlace("Home", 52.0, 21.0));
        // A long press starts the repeating radius change.
        controller.get().findViewById(R.id.radius_add).performLongClick();
        idle();

        // the screen is closed while the button is held
        controller.pause().stop().destroy();
        // Runs a second of queued main-looper work after destroy, so any repeat still queued runs
        // against the closed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void restoredPageIsNotForcedOnLaterReloads() {
        store("A", 0L, 1.0, 1.0);
        store("B", 1L, 2.0, 2.0);
        store("C", 2L, 3.0, 3.0);
        ActivityController<PlacesActivity> controller = Robolectric.buildActivity(PlacesActivity.class).setup();
        idle();
        // turned before the third page has drawn its calendar
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2);
        // The pager must come back on page 2 after recreate.
        controller.recreate();
        idle();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());

        // Back on page 0, place A is deleted. The current page is then expected to show B, not the
        // restored index 2.
        pager.setCurrentItem(0);
        shadowOf(controller.get()).clickMenuItem(R.id.remove_place);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("B", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void failedPictureImportAndEarlyCloseKeepTheAppUp() {
        Place home = store("Home", 0L, 52.0, 21.0);
        saveVisit(home, System.currentTimeMillis() - 90 * MIN, System.currentTimeMillis() - 30 * MIN);
        // Set after the seeding, so only errors from the screen's own work fail the test.
        failOnUncaught();
        ActivityController<PlacesActivity> controller = Robolectric.buildActivity(PlacesActivity.class).setup();
        idle();
        idle();
        PlacesActivity activity = controller.get();

        shadowOf(activity).clickMenuItem(R.id.import_pictures);
        idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(new File(context.getCacheDir(), "missing.zip"))));
        idle();

        // the calendar is still being prepared when the screen closes
        TestScheduler io = new TestScheduler();
        // Queues io work until triggerActions, which runs it only after the screen is destroyed.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        ((ViewPager) activity.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.show_before).performClick();
        idle();
        controller.pause().stop().destroy();
        io.triggerActions();
        idle();
    }

    // --- helpers

    private PlacesActivity open() {
        // Advances 100 ms of main-looper time in two steps before the views are read.
        PlacesActivity activity = Robolectric.buildActivity(PlacesActivity.class).setup().get();
        idle();
        idle();
        return activity;
    }

    /**
     * Opens the map screen from the edit screen's location button, as the app does.
     */
    private ActivityController<PlaceSelectionActivity> openPlaceSelection(Place place) {
        // The edit screen gets the place and an empty list of taken names, so any name passes.
        Intent start = new Intent(context, EditPlaceActivity.class)
                .putExtra("arg_place", Parcels.wrap(place))
                .putExtra("arg_places_names", new ArrayList<String>());
        EditPlaceActivity edit = Robolectric.buildActivity(EditPlaceActivity.class, start).setup().get();
        edit.findViewById(R.id.place_location_button).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The picker is started with the exact intent the edit screen built.
        ActivityController<PlaceSelectionActivity> screen = Robolectric.buildActivity(PlaceSelectionActivity.class, pick).setup();
        idle();
        return screen;
    }

    /**
     * An error that no subscriber handles ends the app on a phone; here it ends the test.
     */
    private static void failOnUncaught() {
        // Rethrowing as AssertionError on the test thread fails the running test. resetHooks
        // removes the handler afterwards.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
    }

    private static void idle() {
        // Runs main-looper work due within the next 50 ms. Work delayed beyond that stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Opens the edit screen from the menu item, as the user does, and hands back its result.
     */
    private void returnFromEditPlace(PlacesActivity activity, int menuItem, Place place, boolean mapChanged) {
        shadowOf(activity).clickMenuItem(menuItem);
        idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Checks that the menu item opened the edit screen before its result is faked.
        assertEquals(EditPlaceActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent()
                .putExtra("arg_place", Parcels.wrap(place))
                .putExtra("arg_map_changed", mapChanged));
        idle();
    }

    private static Place newPlace(String name, double lat, double lng) {
        Place place = new Place();
        place.name = name;
        place.latitude = lat;
        place.longitude = lng;
        // The radius of 100 is also the value the export test expects in each line.
        place.radius = 100;
        place.startDate = System.currentTimeMillis();
        return place;
    }

    private Place store(String name, Long orderNr, double lat, double lng) {
        Place place = newPlace(name, lat, lng);
        place.orderNr = orderNr;
        place.active = false;
        // Blocks until the save emits and returns the stored place, whose id is then set.
        return repository.observePlaceSave(place).toBlocking().first();
    }

    private Place placeNamed(String name) {
        for (Place place : repository.getPlaces(true)) {
            // The first place with an equal name wins. A missing name fails the test.
            if (name.equals(place.name)) return place;
        }
        throw new AssertionError("no place " + name);
    }

    private List<PlaceEvent> visitsOf(Place place) {
        // Events of this one place only. The two trailing filters are left null.
        return repository.findEvents(Collections.singletonList(place.id), true, null, null);
    }

    private void saveVisit(Place place, long entry, Long leave) {
        PlaceEvent visit = new PlaceEvent();
        visit.place = place;
        visit.entryTime = entry;
        visit.leaveTime = leave;
        // A visit with no leave time is the open, active one.
        visit.setActive(leave == null);
        repository.saveEvents(Collections.singletonList(visit));
    }

    private void log(long time, double lat, double lng) throws Exception {
        LocationLog log = new LocationLog();
        log.time = time;
        log.latitude = lat;
        log.longitude = lng;
        log.accuracy = 10;
        // Writes the log directly through the DAO, bypassing the repository. The release below
        // pairs with this getHelper.
        Dao<LocationLog, Long> dao = DatabaseHelpers.getHelper().getCachedDao(LocationLog.class);
        dao.create(log);
        DatabaseHelpers.release();
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Button placesButton(PlacesActivity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Returns the first Button among the toolbar's direct children.
            if (toolbar.getChildAt(i) instanceof Button) return (Button) toolbar.getChildAt(i);
        }
        throw new AssertionError("no button in the toolbar");
    }
}
