/*
 * Drives the place screen by reading the place from the fragment arguments, loading its visits for
 * a main date range, and pushing visits and a summary to the PlaceView. Loading runs loadItems,
 * then onItemsLoaded, then loadDailyTotals, then showItems, with each async step registered
 * through addSubscription and errors sent to ErrorLogger. A null main or calendar range in
 * loadItems means that range is derived from the loaded visits. The place and the last full visit
 * list are shared state, and the month-switching methods rely on items having been set by a
 * finished load. saveState and restoreState use the same bundle keys.
 */
package pl.minerel.ui.screens.places.place;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import pl.minerel.common.ErrorLogger;
import pl.minerel.common.util.AppUtils;
import pl.minerel.model.ListGrouper;
import pl.minerel.model.archive.DataFetchTask;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.BasePresenter;

public class PlacePresenter extends BasePresenter<PlaceView> {
    private Place place;
    private Fragment fragment;

    /**
     * PlaceLoader supplies every query here: visits in a range, range filtering, the visit
     * summary, day data and calendar colors.
     */
    private PlaceLoader filter = new PlaceLoader();
    /**
     * Stays null until the first summary arrives in showItems, so the month-switching methods need
     * a completed load.
     */
    private List<PlaceEvent> items;

    public PlacePresenter(PlaceView screenModel, Fragment fragment) {
        super(screenModel);
        this.fragment = fragment;
    }

    @Override
    public void onRestoreState(Bundle state) {
        super.onRestoreState(state);
        // The place always comes from the fragment arguments; the saved place is only used to
        // check whether the ranges still apply.
        place = Parcels.unwrap(fragment.getArguments().getParcelable("arg_place"));
        getModel().showPlace(place);

        // A null state means a fresh screen, so both ranges are derived from the loaded visits.
        if (state == null) {
            resetDateRange();
        } else {
            restoreState(state);
        }
    }

    /**
     * These keys must match the ones read back in restoreState.
     */
    public void saveState(Bundle state) {
        state.putParcelable("arg_place", Parcels.wrap(place));
        state.putParcelable("arg_date_range", Parcels.wrap(getModel().getDateRange()));
        state.putParcelable("arg_date_range_calendar", Parcels.wrap(getModel().getCalendarRange()));
    }

    private void resetDateRange() {
        loadItems(null, null);
    }

    private void restoreState(Bundle state) {
        Place restoredPlace = Parcels.unwrap(state.getParcelable("arg_place"));

        // The saved ranges only apply when the same place is shown again
        if (place.id.equals(restoredPlace.id)) {
            DateRange stateRange = Parcels.unwrap(state.getParcelable("arg_date_range"));
            DateRange calendarRange = Parcels.unwrap(state.getParcelable("arg_date_range_calendar"));
            // The main range is put on the view before loading, and since it is non-null
            // onItemsLoaded will not replace it.
            getModel().setDateRange(stateRange);
            loadItems(stateRange, calendarRange);

        } else {
            loadItems(null, null);
        }

    }

    /**
     * Reuses both ranges currently on the view, so neither is recomputed.
     */
    public void refresh() {
        loadItems(getModel().getDateRange(), getModel().getCalendarRange());
    }

    /**
     * Passing a null main range makes onItemsLoaded rebuild it from the first visit and set it on
     * the view again, while the calendar range is kept.
     */
    public void reloadCalendarRange() {
        loadItems(null, getModel().getCalendarRange());
    }

    private void loadItems(DateRange range, final DateRange calendarRange) {
        final Long rangeBegin;
        final Long rangeEnd;

        // With no main range, null bounds are passed to getVisitsInRange unchanged.
        if (range != null) {
            rangeBegin = range.getStart();
            rangeEnd = range.getEnd();
        } else {
            rangeBegin = null;
            rangeEnd = null;
        }

        addSubscription(filter.getVisitsInRange(place, rangeBegin, rangeEnd)
                .subscribe(mapList -> onItemsLoaded(range, calendarRange, mapList),
                        ErrorLogger::logError));
    }

    /**
     * The displayed list is filtered by the calendar range, while the summary is built from the
     * full list and the main range. For example, with visits spread over several months and a
     * calendar range of one day, only that day's visits are shown, but the summary covers
     * everything from the main range start.
     */
    final void onItemsLoaded(DateRange range, DateRange calendarRange, List<PlaceEvent> placeEvents) {
        if (range == null) {
            // For example, if the first visit entered at time T, the main range becomes
            // DateRange(T, null), and the view is updated so later refreshes reuse it.
            range = defaultRangeFor(placeEvents);
            getModel().setDateRange(range);
        }

        if (calendarRange == null) {
            calendarRange = lastRangeFor(placeEvents);
        }

        List<PlaceEvent> filteredItems = filter.filterVisitsByRange(placeEvents, calendarRange);

        getModel().showItems(filteredItems, calendarRange);
        // Passes the unfiltered visits, which are stored later as items.
        loadDailyTotals(placeEvents, range);
    }

    private void loadDailyTotals(List<PlaceEvent> placeEvents, DateRange range) {
        // The range is non-null here because onItemsLoaded fills it in before calling this method.
        addSubscription(filter.getVisitSummary(place, placeEvents, range.getStart(), range.getEnd())
                .subscribe(names -> showItems(placeEvents, names),
                        ErrorLogger::logError));
    }

    private void showItems(List<PlaceEvent> placeEvents, List names) {
        // items is assigned only here, after the summary has loaded.
        items = placeEvents;
        getModel().showSummary(names);
    }

    /**
     * Only the current place is passed on, with null notes and activities.
     */
    public void showPlaceDetails(SparseArray<List<PlaceEvent>> dailyPlaces, long selectedTimestamp) {
        List<Place> places = new ArrayList<>();
        places.add(place);
        getModel().showPlaceDetails(null, dailyPlaces, null, places, selectedTimestamp);
    }

    public void loadPlaceData(final long selectedTimestamp) {
        addSubscription(filter.getDayData(selectedTimestamp)
                .subscribe(dataBundle -> showData(selectedTimestamp, dataBundle),
                        ErrorLogger::logError));
    }

    private void showData(long selectedTimestamp, DataFetchTask.DataBundle dataBundle) {
        HashMap<Long, List<Event>> eventsMap = ListGrouper.groupActivitiesById(dataBundle.notes);
        HashMap<Long, List<PlaceEvent>> dailyPlaces = ListGrouper.groupByLocationId(dataBundle.visits);
        // Groups keyed by id are re-keyed by their calendar color
        int[] colors = filter.getCalendarColors(fragment.getContext());
        HashMap<Integer, List<Event>> remappedNotesMap = ListGrouper.remapKeys(eventsMap, colors);
        HashMap<Integer, List<PlaceEvent>> remappedPlacesMap = ListGrouper.remapKeys(dailyPlaces, colors);
        // The view takes SparseArrays, so each color-keyed HashMap is copied entry by entry.
        SparseArray<List<Event>> colorNotesMap = new SparseArray<>();

        for (Map.Entry<Integer, List<Event>> entry : remappedNotesMap.entrySet()) {
            colorNotesMap.put(entry.getKey(), entry.getValue());
        }

        SparseArray<List<PlaceEvent>> colorPlacesMap = new SparseArray<>();

        for (Map.Entry<Integer, List<PlaceEvent>> entry : remappedPlacesMap.entrySet()) {
            colorPlacesMap.put(entry.getKey(), entry.getValue());
        }

        getModel().showPlaceDetails(colorNotesMap, colorPlacesMap, dataBundle.activities,
                dataBundle.places, selectedTimestamp);
    }

    /**
     * Shows the stored full visit list against the month before the current calendar range, with
     * no new query.
     */
    public void showPrimaryTotals() {
        DateRange calendarRange = getModel().getCalendarRange();
        getModel().showItems(items, calendarRange.withPreviousMonth());
    }

    /**
     * Same as showPrimaryTotals, but for the month after the calendar range.
     */
    public void showSecondaryTotals() {
        DateRange calendarRange = getModel().getCalendarRange();
        getModel().showItems(items, calendarRange.withNextMonth());
    }

    private DateRange defaultRangeFor(List<PlaceEvent> placeEvents) {
        long entryTimestamp;

        if (AppUtils.isNullOrEmptyCollection(placeEvents)) {
            // With no visits, the range starts at the place's own start date.
            entryTimestamp = place.startDate;
        } else {
            // The start is taken from the first element of the list, in the order the loader
            // returned it.
            entryTimestamp = placeEvents.get(0).entryTime;
        }

        return new DateRange(entryTimestamp, null);
    }

    /**
     * The calendar range is the day of the last event's leave time. It uses today when there are no
     * events or the last visit is still active.
     */
    private DateRange lastRangeFor(List<PlaceEvent> placeEvents) {
        final PlaceEvent lastEvent;

        if (placeEvents.size() > 0) {
            lastEvent = placeEvents.get(placeEvents.size() - 1);
        } else {
            lastEvent = null;
        }

        final long endTime;

        if (lastEvent == null) {
            endTime = System.currentTimeMillis();
        } else if (lastEvent.isActive()) {
            endTime = System.currentTimeMillis();
        } else {
            endTime = lastEvent.leaveTime;
        }

        return DateRange.forDay(endTime, 0);
    }
}
