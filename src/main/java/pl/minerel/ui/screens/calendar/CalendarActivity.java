/*
 * Hosts the calendar screen: it binds its views, passes lifecycle, menu, dialog and event-bus
 * input to a CalendarPresenter, and draws what the presenter hands back. showCalendarByDate gives
 * each activity and place a color, fills the legend and the picker, then prepares the days on an
 * io thread through CalendarActivityLoader and shows them on the main thread through
 * LoadingFinishedAction. refresh opens a progress dialog that onCalendarLoaded later dismisses, so
 * the two are expected to run in that order. The presenter keeps the chosen ids and the date range
 * across recreation through onSaveInstanceState and onCreate.
 */
package pl.minerel.ui.screens.calendar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.data.Slot;
import pl.minerel.data.Snapshot;
import pl.minerel.data.TimeSetEvent;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.calendar.CalendarPickerView;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.components.dateRange.DateRangeView;
import pl.minerel.ui.components.dialogs.MultiChoiceDialog;
import pl.minerel.ui.components.dialogs.day_details.DayDetailsDialog;
import pl.minerel.ui.listeners.IdsListener;
import pl.minerel.ui.listeners.StateListener;
import pl.minerel.ui.screens.calendar.legend.CalendarLegendAdapter;
import pl.minerel.ui.screens.calendar.legend.LegendItem;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CalendarActivity extends AppCompatActivity implements CalendarView, IdsListener, StateListener {

    @Bind(R.id.date_range_view) DateRangeView dateRangeView;
    @Bind(R.id.calendar_progress_bar) ProgressBar progressBar;
    @Bind(R.id.calendar_picker_view) CalendarPickerView calendar;
    @Bind(R.id.content_layout) ViewGroup rootLayout;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.calendar_legend_list) RecyclerView legendList;
    /**
     * Created by refresh and dismissed in onCalendarLoaded; it stays null until refresh has run.
     */
    private ProgressDialog progressDialog;

    /**
     * CalendarActivity passes itself both as the view the presenter drives and as the Activity
     * whose launch intent it reads.
     */
    private CalendarPresenter presenter = new CalendarPresenter(this, this);

    /**
     * The base context is wrapped with Calligraphy's wrapper before the superclass stores it, so
     * inflation in this activity goes through that wrapper.
     */
    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The range view is set up before the presenter restores state, since restoring calls
        // setDateRange on this view and later reloads read the range back from it.
        dateRangeView.init(getSupportFragmentManager(), this);
        // Restores the saved selection and range, or reads them from the launching intent, then
        // starts the query and calls refresh.
        presenter.onRestoreState(savedInstanceState);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes its keys into the bundle before the superclass saves it.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override public void onStart() {
        super.onStart();
        // The @Subscribe methods below receive events only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calendar_menu, menu);
        return true;
    }

    /**
     * Every item id goes to the presenter, whose switch ignores ids it does not list; the return
     * value still comes from the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        presenter.onMenuItemSelected(item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    /**
     * Colors come from a six-entry palette, indexed by a counter shared by both loops. With 4
     * activities and 3 places, activities take indexes 0 to 3 and places take 4, 5 and then 0
     * again, so colors repeat once more than six groups are shown. Legend rows list activities
     * first, then places, in the maps' key order. Ids with no name in the given lists show as
     * Unknown.
     */
    @Override public void showCalendarByDate(List<Action> actions, List<Place> places,
            HashMap<Long, List<Event>> noteMap, HashMap<Long, List<PlaceEvent>> visitMap,
            DateRange dateRange) {

        // Copies the key sets into lists, so each key has a fixed position while the legend is
        // built.
        List<Long> uniqueNotes = Observable.from(noteMap.keySet()).toList().toBlocking().first();
        List<Long> uniqueVisits = Observable.from(visitMap.keySet()).toList().toBlocking().first();

        int[] colors = getActionColors();
        int colorsLength = colors.length;
        // the color index keeps counting from activities on into places
        int colorNum = 0;

        ArrayList<LegendItem> items = new ArrayList<>();
        LongSparseArray<Integer> activityColors = new LongSparseArray<>(uniqueNotes.size());
        for (int i = 0; i < uniqueNotes.size(); i++, colorNum++) {
            int color = colors[colorNum % colorsLength];
            Long actionId = uniqueNotes.get(i);
            List<Event> eventsForAction = noteMap.get(actionId);
            int size = 0;
            // A key mapped to a null list counts as zero entries in the legend.
            if (eventsForAction != null) {
                size = eventsForAction.size();
            }
            String actionName = findActivityName(actionId, actions);
            items.add(new LegendItem(actionName, size, color));
            activityColors.put(actionId, color);
        }

        LongSparseArray<Integer> placeColors = new LongSparseArray<>(uniqueVisits.size());
        for (int i = 0; i < uniqueVisits.size(); i++, colorNum++) {
            int color = colors[colorNum % colorsLength];
            Long placeId = uniqueVisits.get(i);
            List<PlaceEvent> eventsForPlace = visitMap.get(placeId);
            int size = 0;
            if (eventsForPlace != null) {
                size = eventsForPlace.size();
            }
            String placeName = findPlaceName(placeId, places);
            items.add(new LegendItem(placeName, size, color));
            placeColors.put(placeId, color);
        }

        // With no groups at all, the legend is hidden rather than shown empty.
        if (CollectionUtils.isNullOrEmpty(items)) {
            legendList.setVisibility(View.GONE);
        } else {
            legendList.setAdapter(new CalendarLegendAdapter(items));
            legendList.setVisibility(View.VISIBLE);
        }

        Calendar max = DateRange.toEndCalendar(dateRange.getEnd());
        Calendar min = DateRange.toStartCalendar(dateRange.getStart());
        // The picker is initialised with the range's span before the loops below add colored
        // events to it.
        calendar.init(min.getTime(), max.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
        // Each group's events use the color recorded for its id in the legend loops, so the legend
        // and the calendar show the same color for the same group.
        for (Map.Entry<Long, List<Event>> entry : noteMap.entrySet()) {
            Long activityId = entry.getKey();
            calendar.addEvents(entry.getValue(), activityColors.get(activityId));
        }
        for (Map.Entry<Long, List<PlaceEvent>> entry : visitMap.entrySet()) {
            Long placeId = entry.getKey();
            calendar.addPlaceEvents(entry.getValue(), placeColors.get(placeId));
        }
        // Day preparation runs on an io thread and its result arrives on the main thread, where
        // views may be touched. The subscription is registered with the presenter.
        presenter.addSubscription(Observable.fromCallable(CalendarActivityLoader.create(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadingFinishedAction.create(this), ThrowableLogger.getInstance()));
    }

    /**
     * Called off the main thread by CalendarActivityLoader; it only asks the picker to prepare its
     * days.
     */
    final Void loadCalendarDays() throws Exception {
        return calendar.prepareDays();
    }

    /**
     * Runs on the main thread after preparation; dismissing the dialog relies on refresh having
     * created it earlier.
     */
    void onCalendarLoaded(Void result) {
        progressBar.setVisibility(View.GONE);
        calendar.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        calendar.showDays();
    }

    @Override public void setDateRange(DateRange range) {
        dateRangeView.setDateRange(range);
    }

    /**
     * names and checkedNames are parallel: checkedNames[i] marks names[i] as chosen.
     */
    @Override public void showSelectionDialog(List<String> names, boolean[] checkedNames) {
        MultiChoiceDialog.newInstance(new ArrayList<>(names), checkedNames,
            getString(R.string.select_activities)).show(getSupportFragmentManager(), "select_activities_dialog");
    }

    @Override public void showPlaceSelectionDialog(List<String> names, boolean[] checkedNames) {
        MultiChoiceDialog.newInstance(new ArrayList<>(names), checkedNames,
            getString(R.string.select_places)).show(getSupportFragmentManager(), "select_places_dialog");
    }

    /**
     * Shows the selected day's events and visits in a dialog, together with the full action and
     * place lists.
     */
    @Override public void showDayDetails(List<Action> actions, List<Place> places,
            SparseArray<List<Event>> dayEvents, SparseArray<List<PlaceEvent>> dayVisits,
            long since) {
        DayDetailsDialog.newInstance(dayEvents, dayVisits, actions, places, since)
            .show(getSupportFragmentManager(), "day_dialog");
    }

    /**
     * Linear search that returns the name of the first action whose id equals the given id. It
     * returns Unknown when no action matches, which includes an empty list.
     */
    private String findActivityName(Long id, List<Action> setupActions) {
        String actionName = "Unknown";
        for (Action action : setupActions) {
            if (action.getId().equals(id)) {
                actionName = action.getName();
                break;
            }
        }
        return actionName;
    }

    /**
     * The same search over places, matching on the place's id field.
     */
    private String findPlaceName(Long id, List<Place> setupPlaces) {
        String placeName = "Unknown";
        for (Place place : setupPlaces) {
            if (place.id.equals(id)) {
                placeName = place.name;
                break;
            }
        }
        return placeName;
    }

    /**
     * The ids chosen in the dialog arrive here, and the presenter treats them as positions in
     * freshly loaded lists.
     */
    @Override public void onIds(List<Integer> ids) {
        presenter.applySelection(ids);
    }

    /**
     * Uses the default thread mode, so it runs on whichever thread posted the snapshot.
     */
    @Subscribe public void onDaySelected(Snapshot snapshot) {
        presenter.loadDayDetails(snapshot.since, snapshot.events, snapshot.tasks);
    }

    /**
     * Reloads only when the range view accepts the new time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onTimeSet(TimeSetEvent event) {
        if (dateRangeView.setTime(event.hour, event.minute, event.isStart)) presenter.reload();
    }

    /**
     * As with times, a reload runs only when the range view reports that the date was applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onDateSet(Slot event) {
        if (dateRangeView.setDate(event.count, event.size, event.limit, event.enabled)) {
            presenter.reload();
        }
    }

    /**
     * Six palette entries; showCalendarByDate cycles through them by index modulo this length.
     */
    private int[] getActionColors() {
        Resources resources = getResources();
        return new int[] {
                resources.getColor(R.color.calendar_action1),
                resources.getColor(R.color.calendar_action2),
                resources.getColor(R.color.calendar_action3),
                resources.getColor(R.color.calendar_action4),
                resources.getColor(R.color.calendar_action5),
                resources.getColor(R.color.calendar_action6)
        };
    }

    /**
     * Turning the range on queries again with the range the view now holds.
     */
    @Override public void onEnabled() {
        presenter.reload();
    }

    /**
     * Turning the range off queries with no range; bindEvents then takes the range from the result
     * and sets it on the view.
     */
    @Override public void onDisabled() {
        presenter.clearDateRange();
    }

    /**
     * Hides the picker but keeps its space in the layout, shows the progress bar, and opens a
     * progress dialog that onCalendarLoaded closes.
     */
    @Override public void refresh() {
        progressBar.setVisibility(View.VISIBLE);
        calendar.setVisibility(View.INVISIBLE);
        progressDialog = ProgressDialog.show(this, getText(R.string.please_wait),
            getText(R.string.drawing_calendar));
    }

    @Override public DateRange getDateRange() {
        return dateRangeView.getDateRange();
    }

    /**
     * Preselects one id, stored under the activities key or the places key depending on
     * showActivities, and adds the wrapped range; the other id key is left out. The presenter
     * reads these same keys in loadFromIntent.
     */
    public static Intent newIntent(Activity fromActivity, Long id, boolean showActivities,
            DateRange dateRange) {
        Intent intent = new Intent(fromActivity, CalendarActivity.class);
        String idsContainer =
            showActivities ? "arg_selected_activities_ids" : "arg_selected_places_ids";
        intent.putExtra(idsContainer, CollectionUtils.toLongArray(Collections.singletonList(id)));
        intent.putExtra("arg_date_range", Parcels.wrap(dateRange));
        return intent;
    }
}
