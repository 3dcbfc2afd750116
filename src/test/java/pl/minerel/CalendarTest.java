/*
 * Robolectric tests that store actions, events, places and visits, open the calendar screens from
 * the Places menu or from a direct intent, and check what they show: legend entries, menu filters,
 * clickable day cells, the day dialog and the map screen it starts. fromPlacesMenu turns a Places
 * menu click into the started intent, open launches the activity that intent names, and settle
 * lets posted main-thread work run before each assertion. The @Before hook runs RxJava io work on
 * the calling thread, so stored data is loaded by the time a screen is checked. The snapshots list
 * is filled through the default EventBus only while a test has registered this instance.
 */
package pl.minerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.minerel.common.util.DateFormatter;
import pl.minerel.data.Snapshot;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.ui.components.calendar.CalendarCellView;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.calendar.CalendarActivity;
import pl.minerel.ui.screens.clusters.ClusterCalendarActivity;
import pl.minerel.ui.screens.map.MapActivity;
import pl.minerel.ui.screens.places.PlacesActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The calendar and the day details dialog, opened from the Places menu on stored data.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * Milliseconds in one hour; offsets such as 10 * HOUR set a time of day counted from the start
     * value of `today`.
     */
    private static final long HOUR = 3_600_000L;
    private final TrackerRepository repository = new TrackerRepository();
    /**
     * Filled by onDaySelected in post order, so index i holds the Snapshot from the i-th day-cell
     * click.
     */
    private final List<Snapshot> snapshots = new ArrayList<>();

    @Before
    public void runIoAtOnce() {
        // a new database for each test: the app never releases the helper it opened
        OpenHelperManager.setHelper(null);
        // Work subscribed on Schedulers.io() now runs synchronously on the subscribing thread, so
        // screens have their data before settle returns instead of receiving it later from another
        // thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        // Removes the immediate-scheduler hook so it does not carry over into other test classes
        // in the same JVM.
        RxJavaHooks.reset();
    }

    @Test
    public void placeCalendarShowsLegendMenuSelectionsAndDayDetails() {
        // The calendar's own day-start value for now; the map intent's DateRange start is later
        // compared against it.
        long today = DateRange.toStartCalendar(System.currentTimeMillis()).getTimeInMillis();
        // One action with two instant events, one with notes and one without, so the legend shows
        // Run(2).
        Action run = new Action("Run", today);
        repository.saveAction(run);
        event(run, today + 10 * HOUR, "easy pace");
        event(run, today + 18 * HOUR, null);
        Place home = place("Home", today - 24 * HOUR);
        // One finished visit to Home from 1 h to 3 h after today's start; it is the single visit
        // counted in Home(1).
        PlaceEvent visit = new PlaceEvent();
        visit.place = home;
        visit.entryTime = today + HOUR;
        visit.leaveTime = today + 3 * HOUR;
        visit.setActive(false);
        repository.saveEvents(Collections.singletonList(visit));

        // Opened from the Places menu, the calendar first lists only places, so Run is missing
        // from the legend even though its events are stored.
        CalendarActivity activity = open(fromPlacesMenu(R.id.calendar_view));
        assertEquals(Arrays.asList("Home(1)"), legend(activity));

        // The menu switches the legend: activities only, then everything, with actions listed
        // before places.
        shadowOf(activity).clickMenuItem(R.id.show_all_activities);
        settle();
        assertEquals(Arrays.asList("Run(2)"), legend(activity));
        shadowOf(activity).clickMenuItem(R.id.show_all);
        settle();
        assertEquals(Arrays.asList("Run(2)", "Home(1)"), legend(activity));
        // Clicking picker row 0 and confirming leaves Home alone in the legend.
        shadowOf(activity).clickMenuItem(R.id.select_activities);
        settle();
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(picker.getListView().getAdapter().getView(0, null, picker.getListView()), 0, 0);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList("Home(1)"), legend(activity));
        // Both kinds are shown again, so the day dialog lists events and visits.
        shadowOf(activity).clickMenuItem(R.id.show_all);
        settle();

        dayCell(activity.getWindow().getDecorView(), today).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(DateFormatter.longDateFormat.format(new Date(today)), text(dialog.findViewById(R.id.dialog_day_title)));
        RecyclerView rows = dialog.findViewById(R.id.dialog_day_list);
        // Four rows: Run's two events, then a Home header and Home's one visit; row 0 is the 10 h
        // event with notes, row 2 the header and row 3 the visit.
        assertEquals(4, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("Run - " + DateFormatter.timeFormat.format(new Date(today + 10 * HOUR)), text(first.findViewById(R.id.day_item_title_text)));
        assertEquals("easy pace", text(first.findViewById(R.id.day_item_notes_text)));
        // Run, first in the legend, is drawn with calendar_action1 and Home with calendar_action2.
        assertEquals(color(R.color.calendar_action1), ((ColorDrawable) first.findViewById(R.id.day_item_action_event_color).getBackground()).getColor());
        View header = rows.getChildAt(2);
        assertEquals("Home", text(header.findViewById(R.id.day_item_header_text)));
        assertEquals(color(R.color.calendar_action2), ((ColorDrawable) header.findViewById(R.id.day_item_header_color).getBackground()).getColor());
        assertEquals(DateFormatter.timeFormat.format(new Date(today + HOUR)), text(rows.getChildAt(3).findViewById(R.id.start_date_text)));

        // The map button starts MapActivity with the day as a parceled DateRange under
        // "arg_date_range".
        dialog.findViewById(R.id.dialog_day_map_btn).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        DateRange day = Parcels.unwrap(map.getParcelableExtra("arg_date_range"));
        assertEquals(today, (long) day.getStart());
        // no location logs that day: an empty map, and its layers explain why
        MapActivity dayMap = open(map);
        // The day has no location logs, so the map fragment holds no markers.
        assertEquals(0, ((SupportMapFragment) dayMap.getSupportFragmentManager().findFragmentById(R.id.map)).getMarkers().size());
        shadowOf(dayMap).clickMenuItem(R.id.heatmap);
        assertEquals(dayMap.getString(R.string.explanation_no_logs), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bareIntentFromPlacesWithoutPlacesShowsEmptyCalendar() {
        Intent intent = fromPlacesMenu(R.id.calendar_view);
        // With no places stored, the intent from the Places menu carries no extras.
        assertTrue(intent.getExtras() == null || intent.getExtras().isEmpty());

        CalendarActivity activity = open(intent);

        // Without data the legend is hidden but the month grid still shows, and today's cell stays
        // clickable.
        assertEquals(View.GONE, activity.findViewById(R.id.calendar_legend_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calendar_picker_view).getVisibility());
        assertTrue(dayCell(activity.getWindow().getDecorView(), System.currentTimeMillis()).isClickable());
    }

    @Test
    public void visitsColourEveryDayTheyCoverInTheirPaletteColour() {
        // 22:00 local time on a fixed day, chosen so that a three-hour visit ends at 01:00 on the
        // next day.
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 9, 22, 0, 0);
        long overMidnightStart = day.getTimeInMillis();
        PlaceEvent overMidnight = visitAt(overMidnightStart, overMidnightStart + 3 * HOUR);
        // 22:00 + 34 h = 08:00 two days after the first visit's start; this visit lasts until
        // 09:00.
        PlaceEvent later = visitAt(overMidnightStart + 34 * HOUR, overMidnightStart + 35 * HOUR);
        // ClusterCalendarActivity takes its visits as a parceled list extra, not from the
        // database.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClusterCalendarActivity.class)
                .putExtra("ARG_PLACE_EVENTS", Parcels.wrap(new ArrayList<>(Arrays.asList(overMidnight, later))));
        Activity activity = open(intent);
        // Registered after the screen opens, so only snapshots from the clicks below are
        // collected.
        EventBus.getDefault().register(this);

        View root = activity.getWindow().getDecorView();
        // The day before the first visit has no visits, so its cell gets no click listener.
        assertFalse(dayCell(root, overMidnightStart - 24 * HOUR).hasOnClickListeners());
        // Clicks the start day, the next day (01:00) and the later visit's day; each click posts
        // one Snapshot.
        for (long time : new long[]{overMidnightStart, overMidnightStart + 3 * HOUR, later.entryTime}) {
            dayCell(root, time).performClick();
        }
        // Unregistered before asserting so the default bus does not keep this test instance.
        EventBus.getDefault().unregister(this);

        int colour = color(R.color.calendar_action1);
        // One snapshot per click: the over-midnight visit appears on both days it covers, and the
        // third day holds only the later visit, all under calendar_action1.
        assertEquals(3, snapshots.size());
        assertEquals(overMidnight.entryTime, visitsOf(snapshots.get(0), colour).get(0).entryTime);
        assertEquals(overMidnight.entryTime, visitsOf(snapshots.get(1), colour).get(0).entryTime);
        assertEquals(later.entryTime, visitsOf(snapshots.get(2), colour).get(0).entryTime);
        assertEquals(1, visitsOf(snapshots.get(2), colour).size());
    }

    /**
     * EventBus calls this on the posting thread by default, so each performClick adds its snapshot
     * before returning.
     */
    @Subscribe
    public void onDaySelected(Snapshot snapshot) {
        snapshots.add(snapshot);
    }

    /**
     * Asserts that the snapshot's colour-to-visits map has exactly one colour and returns the list
     * under the given colour, which is null if the visits were filed under another colour.
     */
    private static List<PlaceEvent> visitsOf(Snapshot snapshot, int colour) {
        SparseArray<List<PlaceEvent>> visits = snapshot.tasks;
        assertEquals(1, visits.size());
        return visits.get(colour);
    }

    /**
     * A finished visit with no place set.
     */
    private static PlaceEvent visitAt(long entry, long leave) {
        PlaceEvent visit = new PlaceEvent();
        visit.entryTime = entry;
        visit.leaveTime = leave;
        visit.setActive(false);
        return visit;
    }

    /**
     * Stores an inactive instant event of the given action at `start`; notes may be null.
     */
    private void event(Action action, long start, String notes) {
        Event event = new Event();
        event.setType(Event.EventType.INSTANT.name());
        event.setStartDate(start);
        event.setNotes(notes);
        event.setActionId(action.getId());
        event.setActive(false);
        repository.saveEntry(event);
    }

    /**
     * Saves a place with fixed coordinates and returns the first place the save observable emits.
     */
    private Place place(String name, long start) {
        Place place = new Place();
        place.name = name;
        place.latitude = 52.0;
        place.longitude = 21.0;
        place.radius = 100;
        place.startDate = start;
        place.orderNr = 0L;
        place.active = false;
        return repository.observePlaceSave(place).toBlocking().first();
    }

    /**
     * Sets up PlacesActivity, clicks the menu item and returns the intent it started, or null if
     * none was started; both settle calls let data loading and the click handling finish first.
     */
    static Intent fromPlacesMenu(int itemId) {
        ActivityController<PlacesActivity> places = Robolectric.buildActivity(PlacesActivity.class).setup();
        settle();
        shadowOf(places.get()).clickMenuItem(itemId);
        settle();
        // the started screen covers the places screen
        places.pause().stop();
        return shadowOf(places.get()).getNextStartedActivity();
    }

    /**
     * The cast is unchecked: T is taken from the caller's variable, and a wrong type fails with
     * ClassCastException at the call site.
     */
    static <T extends Activity> T open(Intent intent) {
        T activity = (T) Robolectric.buildActivity(classOf(intent), intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Resolves the intent's explicit component class; a class that cannot be found becomes an
     * AssertionError so the test fails instead of propagating a checked exception.
     */
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void settle() {
        // Advances the main looper clock by 500 ms and runs the tasks due in that window,
        // including delayed posts, which a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Reads only the RecyclerView's attached children, so legend items outside the laid-out area
     * would be missing.
     */
    private static List<String> legend(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.calendar_legend_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(text(list.getChildAt(i).findViewById(R.id.legend_item_text)));
        return texts;
    }

    /** The cell showing the given time's day in that day's own month. */
    private static CalendarCellView dayCell(View view, long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // The number alone is not enough, because the grid also shows neighbouring months' days
        // with the same numbers; the state_current_month drawable state picks the one in the
        // time's own month. The search is depth-first and returns null when nothing matches.
        if (view instanceof CalendarCellView && text(view).equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))
                && Arrays.stream(view.getDrawableState()).anyMatch(state -> state == R.attr.state_current_month)) {
            return (CalendarCellView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = dayCell(((ViewGroup) view).getChildAt(i), time);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }
}
