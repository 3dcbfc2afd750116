/*
 * Robolectric tests for the location-log map screen and the clusters screen: LocationLog and Place
 * rows are written straight into the database, the screens are opened with intents from
 * CalendarTest.fromPlacesMenu, and the assertions read markers, circles, tile overlays and
 * polylines on the SupportMapFragment, along with toolbar text, toasts, dialogs and started
 * intents. Every test uses a fresh ORMLite helper and runs IO work at once, and the hook is reset
 * afterwards. CalendarTest.settle drains pending work after each action. The cluster, openVisits
 * and tap helpers drive the clusters menu dialogs and tap a marker at the screen point the map
 * projection gives for it.
 */
package pl.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.repository.database.DatabaseHelpers;
import pl.minerel.ui.screens.clusters.ClusterCalendarActivity;
import pl.minerel.ui.screens.clusters.view.ClustersActivity;
import pl.minerel.ui.screens.map.MapActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The map of location logs and the clusters screen, opened from the Places menu, on the maps
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MapClustersTest {
    /**
     * One minute in milliseconds, the unit for every seeded log time.
     */
    private static final long MIN = 60_000L;
    /**
     * JUnit builds a new instance for each test, so log times are relative to that test's start.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void runIoAtOnce() {
        // a new database for each test: the app never releases the helper it opened
        OpenHelperManager.setHelper(null);
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void mapShowsNewestLogStepsThroughLogsAndDrawsLayers() throws Exception {
        Place home = new Place();
        home.name = "Home";
        home.latitude = 52.0;
        home.longitude = 21.0;
        // The place's radius of 100 is the first circle drawn on the map below.
        home.radius = 100;
        home.startDate = now - 24 * 60 * MIN;
        home.orderNr = 0L;
        home.active = false;
        new TrackerRepository().observePlaceSave(home).toBlocking().first();
        List<LocationLog> logs = new ArrayList<>();
        logs.add(log(now - 180 * MIN, 52.001, 21.0, 10, "gps"));
        logs.add(log(now - 120 * MIN, 52.002, 21.0, 20, "net"));
        logs.add(log(now - 60 * MIN, 52.003, 21.0, 30, "gps"));
        // The test expects this month-old log outside the loaded range: the point and path layers
        // below count only three logs.
        logs.add(log(now - 30 * 24 * 60 * MIN, 10.0, 10.0, 5, "gps"));
        store(logs);
        Intent intent = CalendarTest.fromPlacesMenu(R.id.location_history);
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        CalendarTest.settle();
        MapActivity activity = controller.get();
        SupportMapFragment map = mapOf(activity);
        SeekBar seekBar = activity.findViewById(R.id.logs_seekBar);

        // On opening, the newest log is shown: its notes in upper case, its time in the short
        // date-time format, and its accuracy.
        assertEquals("GPS, " + DateFormatter.shortDateTimeFormat.format(new Date(now - 60 * MIN)) + ", Acc:30 m", info(activity));
        assertEquals(seekBar.getMax(), seekBar.getProgress());
        assertEquals(2, map.getMarkers().size());
        // The first circle is the place's radius; the second is the shown log's accuracy of 30.
        assertEquals(100, map.getCircles().get(0).getRadius(), 0);
        assertEquals(30, map.getCircles().get(1).getRadius(), 0);

        activity.findViewById(R.id.prev_loc_btn).performClick();
        CalendarTest.settle();
        assertTrue(info(activity).startsWith("NET, "));
        // With three logs the seek bar has three stops, so one step back from the end lands at max
        // / 2.
        assertEquals(seekBar.getMax() / 2, seekBar.getProgress());
        activity.findViewById(R.id.next_loc_btn).performClick();
        CalendarTest.settle();
        assertEquals(seekBar.getMax(), seekBar.getProgress());
        long time = SystemClock.uptimeMillis();
        // Pressing at x = 0 moves the bar to the start, selecting the oldest loaded log, whose
        // accuracy is 10.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 0, 5, 0));
        CalendarTest.settle();
        assertTrue(info(activity).endsWith("Acc:10 m"));

        shadowOf(activity).clickMenuItem(R.id.heatmap);
        assertEquals(1, map.getTileOverlays().size());
        shadowOf(activity).clickMenuItem(R.id.clear_map);
        // Clearing removes every layer, so the sum of all three counts is zero.
        assertEquals(0, map.getMarkers().size() + map.getCircles().size() + map.getTileOverlays().size());
        shadowOf(activity).clickMenuItem(R.id.show_points);
        assertEquals(3, map.getCircles().size());
        shadowOf(activity).clickMenuItem(R.id.show_path);
        assertEquals(3, map.getPolylines().get(0).getPoints().size());

        controller.recreate();
        CalendarTest.settle();
        // After recreation the screen redraws the place and the current log, giving two markers
        // again.
        assertEquals(2, mapOf(controller.get()).getMarkers().size());
    }

    @Test
    public void clustersOfLogsShowWithCirclesAndOpenTheirVisitCalendar() throws Exception {
        List<LocationLog> logs = new ArrayList<>();
        // Five logs at a distant point about 2000 minutes ago, one minute apart.
        for (int i = 0; i < 5; i++) logs.add(log(now - (2000 - i) * MIN, 50.0, 19.0, 10, "gps"));
        // 800 logs at one point, one per minute over the last 800 minutes; only this group is
        // expected to form a big cluster.
        for (int i = 0; i < 800; i++) logs.add(log(now - (800 - i) * MIN, 52.231466, 21.021025, 10, "gps"));
        store(logs);
        ActivityController<ClustersActivity> controller = Robolectric.buildActivity(ClustersActivity.class,
                CalendarTest.fromPlacesMenu(R.id.clusters)).setup();
        CalendarTest.settle();
        ClustersActivity activity = controller.get();

        SupportMapFragment map = cluster(activity);
        // The toast counts only the 800-point group, not the five scattered logs.
        assertEquals("Big clusters: 1", ShadowToast.getTextOfLatestToast());
        Marker cluster = map.getMarkers().get(0);
        assertEquals("Points: 800", cluster.getTitle());
        assertEquals(1, map.getCircles().size());

        shadowOf(activity).clickMenuItem(R.id.items_outside);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        CalendarTest.settle();
        // Dismissing the items-outside dialog with the negative button still adds one heat-map
        // tile overlay.
        assertEquals(1, map.getTileOverlays().size());

        // the screen is recreated twice while the visits are searched
        TestScheduler io = new TestScheduler();
        // The TestScheduler holds the visit search until triggerActions, so both recreations
        // happen while it is pending, and the result must reach the newest activity instance.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        openVisits(map, cluster);
        controller.recreate();
        controller.recreate();
        io.triggerActions();
        CalendarTest.settle();
        Intent calendar = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ClusterCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        List<PlaceEvent> visits = Parcels.unwrap(calendar.getParcelableExtra("ARG_PLACE_EVENTS"));
        assertEquals(1, visits.size());
        // The single visit starts at the cluster's first log, now − 800 minutes.
        assertEquals(now - 800 * MIN, (long) visits.get(0).entryTime);
        CalendarTest.open(calendar);
    }

    @Test
    public void clusterOfShortPassesSaysItHasNoVisits() throws Exception {
        List<LocationLog> logs = new ArrayList<>();
        // 800 logs 100 ms apart span about 80 seconds, too short a stay to count as a visit.
        for (int i = 0; i < 800; i++) logs.add(log(now - 100 * MIN + i * 100L, 52.231466, 21.021025, 10, "gps"));
        for (int i = 0; i < 5; i++) logs.add(log(now - (98 - i) * MIN, 50.0, 19.0, 10, "gps"));
        store(logs);
        ClustersActivity activity = Robolectric.buildActivity(ClustersActivity.class).setup().get();
        SupportMapFragment map = cluster(activity);

        openVisits(map, map.getMarkers().get(0));
        CalendarTest.settle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_cluster_visits),
                ShadowToast.getTextOfLatestToast());
        // With no visits, only the toast appears and no calendar is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void steppingAndTurningAfterAnEmptyRangeKeepTheMap() throws Exception {
        List<LocationLog> logs = new ArrayList<>();
        // Three logs one, two and three hours ago.
        for (int i = 1; i <= 3; i++) logs.add(log(now - i * 60 * MIN, 52.0, 21.0, 10, "gps"));
        store(logs);
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        CalendarTest.settle();
        String shown = info(controller.get());

        // a range 20 to 19 days ago, with no logs
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -20);
        // The boolean tells the two calls apart: the first sets one end of the range, the second
        // the other, giving a range with no logs.
        controller.get().onDateChanged(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), true);
        day.add(Calendar.DAY_OF_MONTH, 1);
        controller.get().onDateChanged(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), false);
        CalendarTest.settle();
        controller.get().findViewById(R.id.prev_loc_btn).performClick();
        controller.get().findViewById(R.id.next_loc_btn).performClick();
        // Stepping within the empty range leaves the earlier toolbar text unchanged.
        assertEquals(shown, info(controller.get()));

        controller.recreate();
        CalendarTest.settle();
        // the range switched off loads every log, with none shown yet
        controller.get().onDisabled();
        CalendarTest.settle();
        controller.recreate();
        CalendarTest.settle();
        // The full teardown runs the destroy path after the range was switched off and the screen
        // recreated.
        controller.pause().stop().destroy();
    }

    /**
     * Loads the logs and clusters them with the first algorithm and its default parameter, pressing
     * OK after a garbage collection.
     */
    private static SupportMapFragment cluster(ClustersActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.load_logs);
        CalendarTest.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Loaded logs in:"));
        shadowOf(activity).clickMenuItem(R.id.clusters);
        ListView algorithms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The view for position 0 is built from the adapter so the click behaves as a tap on the
        // first algorithm.
        algorithms.performItemClick(algorithms.getAdapter().getView(0, null, algorithms), 0, 0);
        AlertDialog params = (AlertDialog) ShadowDialog.getLatestDialog();
        // The parameter dialog is pre-filled with the default value 10.0.
        assertEquals("10.0", ((TextView) params.findViewById(R.id.param_input_view)).getText().toString());
        WeakReference<Object> probe = new WeakReference<>(new Object());
        // The loop stops once the probe is collected or after 50 calls, so it cannot hang if the
        // object is never freed.
        for (int i = 0; i < 50 && probe.get() != null; i++) System.gc();
        params.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CalendarTest.settle();
        return mapOf(activity);
    }

    /**
     * Taps the cluster's marker and its popup's visits item.
     */
    private static void openVisits(SupportMapFragment map, Marker cluster) {
        tap(map, cluster);
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's second child, at index 1, is the item that starts the visit search.
        popup.getChildAt(1).performClick();
    }

    private static LocationLog log(long time, double lat, double lng, int accuracy, String notes) {
        LocationLog log = new LocationLog();
        log.time = time;
        log.latitude = lat;
        log.longitude = lng;
        log.accuracy = accuracy;
        log.notes = notes;
        return log;
    }

    private static void store(List<LocationLog> logs) throws Exception {
        Dao<LocationLog, Long> dao = DatabaseHelpers.getHelper().getCachedDao(LocationLog.class);
        // Inserts all logs in one call before any screen is built, so the screen's first query
        // sees them.
        dao.create(logs);
        DatabaseHelpers.release();
    }

    private static SupportMapFragment mapOf(FragmentActivity activity) {
        return (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    private static String info(MapActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Returns the text of the first direct TextView child that has text, or null; the order of
        // the toolbar's children decides which text that is.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().length() > 0)
                return ((TextView) child).getText().toString();
        }
        return null;
    }

    private static void tap(SupportMapFragment fragment, Marker marker) {
        // A one-element array lets the callback hand back the map; settle runs the callback before
        // map[0] is read, which would otherwise still be null.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(ready -> map[0] = ready);
        CalendarTest.settle();
        // The projection turns the marker's position into screen pixels; a press and a release
        // there 10 ms apart form a tap on the fragment's view.
        Point point = map[0].getProjection().toScreenLocation(marker.getPosition());
        long time = SystemClock.uptimeMillis();
        View view = fragment.getView();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, point.x, point.y, 0));
    }
}
