/*
 * Holds the calendar screen's selection of activity ids and place ids, and turns it, together with
 * the current date range, into day queries whose results are drawn by the view. On start-up it
 * reads the selection and range from saved state or from the launching intent. Menu choices,
 * picker results and range changes all end in setDateRange, which queries the data source;
 * bindEvents then groups the returned bundle for drawing. Asynchronous work is registered through
 * addSubscription, and small Rx helper classes call back into the package-private methods here.
 */
package pl.minerel.ui.screens.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.model.ListGrouper;
import pl.minerel.model.archive.DataFetchTask;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.BasePresenter;

import rx.Observable;

public class CalendarPresenter extends BasePresenter<CalendarView> {

    private final Activity activity;
    private final CalendarDataSource dataSource;

    /**
     * Set by the menu before a picker opens; applySelectedIds uses it to decide whether positions
     * refer to activities or to places.
     */
    private boolean showingActivities;
    private List<Long> selectedPlaceIds;
    private List<Long> selectedActivityIds;

    /**
     * These four lists are written to and read from the saved bundle; the show-all menu branches
     * also clear the two event lists.
     */
    private List<Event> eventsList = new ArrayList<>();
    private List<Action> allActivities = new ArrayList<>();
    private List<Place> allPlaces = new ArrayList<>();
    private List<PlaceEvent> placeEventsList = new ArrayList<>();

    public CalendarPresenter(CalendarView model, Activity activity) {
        super(model);
        this.dataSource = new CalendarDataSource();
        this.activity = activity;
    }

    /**
     * refresh runs on both paths after the first query has been started.
     */
    @Override public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        if (savedInstanceState != null) {
            eventsList = Parcels.unwrap(savedInstanceState.getParcelable("arg_events_list"));
            allActivities = Parcels.unwrap(savedInstanceState.getParcelable("arg_all_activities"));
            placeEventsList = Parcels.unwrap(savedInstanceState.getParcelable("arg_place_events_list"));
            allPlaces = Parcels.unwrap(savedInstanceState.getParcelable("arg_all_places"));
            restoreState(savedInstanceState);
        } else {
            loadFromIntent();
        }
        getModel().refresh();
    }

    private void restoreState(Bundle savedInstanceState) {
        // The range is given to the view first, so later reload calls read the same range back.
        DateRange state = Parcels.unwrap(savedInstanceState.getParcelable("arg_date_range"));
        getModel().setDateRange(state);
        selectedActivityIds = CollectionUtils.toLongList(savedInstanceState.getLongArray("arg_selected_activities_ids"));
        selectedPlaceIds = CollectionUtils.toLongList(savedInstanceState.getLongArray("arg_selected_places_ids"));
        setDateRange(state);
    }

    private void loadFromIntent() {
        Bundle bundle = this.activity.getIntent().getExtras();
        // newIntent writes the range and one id array; a bare intent has no extras, which reads as
        // no range and no selection.
        if (bundle == null) bundle = new Bundle();
        DateRange state = Parcels.unwrap(bundle.getParcelable("arg_date_range"));
        selectedActivityIds = CollectionUtils.toLongList(bundle.getLongArray("arg_selected_activities_ids"));
        selectedPlaceIds = CollectionUtils.toLongList(bundle.getLongArray("arg_selected_places_ids"));
        // As in restoreState, the view gets the range first, so later reload calls keep it.
        getModel().setDateRange(state);
        setDateRange(state);
    }

    /**
     * Queries again with whatever range the view holds now, so any edit in the range view is
     * picked up.
     */
    public void reload() {
        setDateRange(getModel().getDateRange());
    }

    /**
     * A null range lets bindEvents adopt the range reported in the result.
     */
    public void clearDateRange() {
        setDateRange(null);
    }

    /**
     * @param positions indexes of the chosen activities or places in the loaded lists
     */
    public void applySelection(final List<Integer> positions) {
        // Activities and places are loaded together and zipped into a pair, and the positions are
        // resolved against these fresh lists. This relies on the lists coming back in the order
        // the picker showed them.
        addSubscription(Observable.zip(dataSource.loadActivities(), dataSource.loadPlaces(), PairCombiner.getInstance())
                .subscribe(PairWithListAction.create(this, positions), SelectionErrorAction.getInstance()));
    }

    /**
     * Turns positions into ids from the list chosen by showingActivities. With activities of ids
     * 5, 7 and 9 and positions 0 and 2, the selection becomes 5 and 9. A selection that
     * CollectionUtils.isDifferent reports as unchanged is kept. A position outside the list throws
     * from get.
     */
    void applySelectedIds(List<Integer> positions, Pair<List<Action>, List<Place>> pair) {
        List<Long> selectedIds = new ArrayList<>(positions.size());
        if(showingActivities) {
            for (Integer each : positions)
                selectedIds.add(pair.first.get(each).getId());

            if (CollectionUtils.isDifferent(selectedActivityIds, selectedIds)) {
                selectedActivityIds = selectedIds;
                setDateRange(getModel().getDateRange());
            }
        } else {
            for (Integer each : positions)
                selectedIds.add(pair.second.get(each).id);

            if (CollectionUtils.isDifferent(selectedPlaceIds, selectedIds)) {
                selectedPlaceIds = selectedIds;
                setDateRange(getModel().getDateRange());
            }
        }
        setDateRange(getModel().getDateRange());
    }

    /**
     * Resolves the day's entries against freshly loaded activities and places before asking the
     * view for the details dialog.
     */
    public void loadDayDetails(final long since, final SparseArray<List<Event>> dayEvents,
            final SparseArray<List<PlaceEvent>> dayVisits) {
        Observable.zip(dataSource.loadActivities(), dataSource.loadPlaces(), PairZipFunc.getInstance())
                .subscribe(SparseEventsAction.create(this, dayEvents, dayVisits, since), DayDetailsErrorAction.getInstance());
    }

    /**
     * Expects the pair to hold the action list first and the place list second.
     */
    final void showDayDetails(SparseArray dayEvents, SparseArray dayVisits, long since,
            Pair pair) {
        getModel().showDayDetails((List) pair.first, (List) pair.second, dayEvents, dayVisits, since);
    }

    /**
     * Each query reads the current selection fields. The requested range, which may be null, is
     * given to the result action along with this presenter.
     */
    private void setDateRange(final DateRange dateRange) {
        addSubscription(dataSource.queryDays(dateRange, selectedActivityIds, selectedPlaceIds)
                .subscribe(DateRangeResultAction.create(this, dateRange), DayQueryErrorAction.getInstance()));
    }

    /**
     * When the query ran without a range, the range reported in the bundle is adopted and pushed
     * to the view, so later reloads use it. Visits are grouped by location id and notes by
     * activity id before drawing.
     */
    void bindEvents(DateRange dateRange, DataFetchTask.DataBundle bundle) {
        if (dateRange == null) {
            dateRange = bundle.range;
            getModel().setDateRange(dateRange);
        }
        HashMap<Long, List<PlaceEvent>> visitMap = ListGrouper.groupByLocationId(bundle.visits);
        HashMap<Long, List<Event>> noteMap = ListGrouper.groupActivitiesById(bundle.notes);
        getModel().showCalendarByDate(bundle.activities, bundle.places,
                noteMap, visitMap, dateRange);
    }

    /**
     * The keys match those read in onRestoreState and restoreState; the two id keys also match
     * those written by CalendarActivity.newIntent.
     */
    public void saveState(Bundle outState) {
        outState.putLongArray("arg_selected_activities_ids", CollectionUtils.toLongArray(selectedActivityIds));
        outState.putLongArray("arg_selected_places_ids", CollectionUtils.toLongArray(selectedPlaceIds));
        outState.putParcelable("arg_date_range", Parcels.wrap(getModel().getDateRange()));
        outState.putParcelable("arg_events_list", Parcels.wrap(eventsList));
        outState.putParcelable("arg_place_events_list", Parcels.wrap(placeEventsList));
        outState.putParcelable("arg_all_activities", Parcels.wrap(allActivities));
        outState.putParcelable("arg_all_places", Parcels.wrap(allPlaces));
    }

    /**
     * Ids not listed here leave the switch without effect. The show-all branches clear the current
     * selection before loading the full lists, so the ids added from the results do not pile onto
     * the old selection.
     */
    public void onMenuItemSelected(int itemId) {
        switch (itemId) {
            case R.id.select_activities:
                // Set before the load, so that applySelectedIds later reads the positions as
                // activity positions.
                showingActivities = true;
                addSubscription(dataSource.loadActivities().subscribe(ActivityPickerAction.create(this),
                    ErrorReporter.getInstance()));
                break;
            case R.id.select_places:
                showingActivities = false;
                addSubscription(dataSource.loadPlaces().subscribe(PlacePickerAction.create(this),
                        LogErrorAction.getInstance()));
                break;
            case R.id.show_all:
                selectedActivityIds.clear();
                selectedPlaceIds.clear();
                addSubscription(Observable.zip(dataSource.loadActivities(), dataSource.loadPlaces(),
                        PairListsFunc.getInstance())
                    .subscribe(PairResultAction.create(this),
                        ReportErrorAction.getInstance()));
                break;
            case R.id.show_all_activities:
                selectedActivityIds.clear();
                selectedPlaceIds.clear();
                // Showing all activities also drops the stored place events; show_all_places below
                // does the reverse.
                placeEventsList.clear();
                addSubscription(dataSource.loadActivities().subscribe(ListResultAction.create(this),
                    HandleErrorAction.getInstance()));
                break;
            case R.id.show_all_places:
                selectedActivityIds.clear();
                selectedPlaceIds.clear();
                eventsList.clear();
                addSubscription(dataSource.loadPlaces().subscribe(ListUpdateAction.create(this),
                    AllPlacesErrorAction.getInstance()));
                break;
        }
    }

    /**
     * The checks are built from the same list as the names, so index i in both refers to the same
     * activity.
     */
    final void showActivityPicker(List setupActivities) {
        boolean[] checkedNames = buildActivityChecks(setupActivities, selectedActivityIds);
        List<String> names = Action.getNames(setupActivities);
        getModel().showSelectionDialog(names, checkedNames);
    }

    final void showPlacePicker(List setupPlaces) {
        boolean[] checkedNames = buildPlaceChecks(setupPlaces, selectedPlaceIds);
        getModel().showPlaceSelectionDialog(Place.getNames(setupPlaces), checkedNames);
    }

    /**
     * Appends to the current selection rather than replacing it, then queries with the view's
     * range. Ids already in the selection would be added twice unless the lists were cleared
     * first.
     */
    void addAllSelected(Pair<List<Action>, List<Place>> pair) {
        for (Action action : pair.first)
            selectedActivityIds.add(action.getId());

        for (Place place : pair.second)
            selectedPlaceIds.add(place.id);

        setDateRange(getModel().getDateRange());
    }

    /**
     * Appends every loaded activity id to the selection and queries again with the view's range.
     */
    void addActivities(List<Action> list) {
        for (Action action : list)
            selectedActivityIds.add(action.getId());

        setDateRange(getModel().getDateRange());
    }

    /**
     * Appends every loaded place id to the selection and queries again with the view's range.
     */
    void addPlaces(List<Place> list) {
        for (Place place : list)
            selectedPlaceIds.add(place.id);

        setDateRange(getModel().getDateRange());
    }

    /**
     * Marks position i when that action's id is in the selection. Selected ids that are not in the
     * list are ignored, and an empty list gives an empty array.
     */
    private boolean[] buildActivityChecks(List<Action> setupActions, List<Long> selectedIds) {
        boolean[] checks = new boolean[setupActions.size()];
        for (int i = 0; i < setupActions.size(); i++) {
            if (selectedIds.contains(setupActions.get(i).getId()))
                checks[i] = true;
        }
        return checks;
    }

    /**
     * The same marking for places, matched on their id field.
     */
    private boolean[] buildPlaceChecks(List<Place> setupPlaces, List<Long> selectedIds) {
        boolean[] checks = new boolean[setupPlaces.size()];
        for (int i = 0; i < setupPlaces.size(); i++) {
            if (selectedIds.contains(setupPlaces.get(i).id))
                checks[i] = true;
        }
        return checks;
    }

}
