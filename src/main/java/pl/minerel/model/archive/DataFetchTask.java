/*
 * Loads places, activities, place visits and notes in parallel and joins them into one DataBundle.
 * It then fills in a date range and drops visits and notes whose place or activity is not in the
 * loaded lists. The optional range and id lists from the setters narrow the visit and note
 * queries. Anything left unset is passed on as null. isSetUp always returns true, so the task runs
 * with no configuration.
 */
package pl.minerel.model.archive;

import java.util.Iterator;
import java.util.List;

import pl.minerel.common.util.CollectionUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.base.load.CategoryListLoader;
import pl.minerel.model.base.load.event.EventListLoader;
import pl.minerel.model.usecase.LoadPlacesUseCase;
import pl.minerel.model.visits2.VisitListTask;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.dateRange.DateRange;

import rx.Observable;

public class DataFetchTask extends BaseRxTask<DataFetchTask.DataBundle> {
    private boolean includePlaces = false;
    private boolean includeActivities = false;

    private DateRange range;
    private List<Long> placeIds, activityIds;

    @Override
    protected Observable<DataBundle> createObservable() {
        Observable<List<Place>> places = new LoadPlacesUseCase()
                .setActive(includePlaces)
                .executeAsync();

        Observable<List<Action>> activities = new CategoryListLoader()
                .setIncludeAll(includeActivities)
                .executeAsync();

        // Null place ids are passed on as a null array, not an empty one.
        Long[] filteredPlaceIds = placeIds != null
                ? placeIds.toArray(new Long[placeIds.size()])
                : null;

        Observable<List<PlaceEvent>> events = new VisitListTask()
                .setTimeRange(
                        range != null ? range.getStart() : null,
                        range != null ? range.getEnd() : null
                )
                .setPlaceIds(filteredPlaceIds)
                .executeAsync();

        Long[] filteredActionIds = activityIds != null
                ? activityIds.toArray(new Long[activityIds.size()])
                : null;

        Observable<List<Event>> notes = new EventListLoader()
                .setRange(
                        range != null ? range.getStart() : null,
                        range != null ? range.getEnd() : null
                )
                .setCategoryIds(filteredActionIds)
                .executeAsync();

        // zip waits for one emission from each source and combines them in the order activities,
        // places, notes, visits. That order must match the DataBundle constructor's parameter
        // order. If any source completes without emitting, no bundle is produced.
        return Observable
                .zip(activities, places, notes, events,
                        DataBundle::new
                )
                .map(this::fillDefaults);
    }

    private DataBundle fillDefaults(DataBundle bundle) {
        // The default range is computed from the notes and visits before the filters below remove
        // any, so records that get dropped still shape the range.
        bundle.range = range == null
                ? defaultRange(bundle.notes, bundle.visits)
                : range;

        bundle.visits = filterVisitsByPlaces(bundle.visits, bundle.places);
        bundle.notes = filterNotesByActivities(bundle.notes, bundle.activities);

        return bundle;
    }

    /**
     * Removes in place every visit whose place id matches no id in places, then returns the same
     * list, so visits must be mutable. Each visit scans the whole places list. An empty places
     * list removes every visit.
     */
    public List<PlaceEvent> filterVisitsByPlaces(List<PlaceEvent> visits, List<Place> places) {
        Iterator<PlaceEvent> it = visits.iterator();

        while (it.hasNext()) {
            PlaceEvent visit = it.next();

            boolean isPlacePresent = false;

            for (Place place : places) {
                if (place.id.equals(visit.place.id)) {
                    isPlacePresent = true;
                    break;
                }
            }

            if (!isPlacePresent) it.remove();
        }

        return visits;
    }

    /**
     * Works the same way for notes: a note is removed when its getActionId matches no activity's
     * getId. An empty activities list removes every note.
     */
    public List<Event> filterNotesByActivities(List<Event> notes, List<Action> activities) {
        Iterator<Event> it = notes.iterator();

        while (it.hasNext()) {
            Event note = it.next();

            boolean isActionPresent = false;

            for (Action activity : activities) {
                if (activity.getId().equals(note.getActionId())) {
                    isActionPresent = true;
                    break;
                }
            }

            if (!isActionPresent) it.remove();
        }

        return notes;
    }

    /**
     * The start is the earlier of the last note's start date and the first visit's entry time, and
     * the end is now. A null or empty list contributes the current time instead. Example: the last
     * note starts at 1000 and the first visit was entered at 5000, so the range runs from 1000 to
     * now.
     */
    private DateRange defaultRange(List<Event> notes, List<PlaceEvent> visits) {
        long now = System.currentTimeMillis();
        long eventStart = !CollectionUtils.isNullOrEmpty(notes)
                ? notes.get(notes.size() - 1).getStartDate()
                : System.currentTimeMillis();

        long visitEnd = !CollectionUtils.isNullOrEmpty(visits)
                ? visits.get(0).entryTime
                : System.currentTimeMillis();

        if (eventStart < visitEnd) {
            return new DateRange(eventStart, now);
        } else {
            return new DateRange(visitEnd, now);
        }
    }

    @Override
    protected boolean isSetUp() {
        return true;
    }

    public DataFetchTask setRange(DateRange range) {
        this.range = range;
        return this;
    }

    public DataFetchTask setPlaceIds(List<Long> placeIds) {
        this.placeIds = placeIds;
        return this;
    }

    public DataFetchTask setActivityIds(List<Long> activityIds) {
        this.activityIds = activityIds;
        return this;
    }

    public static class DataBundle {
        public DateRange range;
        public List<Action> activities;
        public List<Place> places;
        public List<Event> notes;
        public List<PlaceEvent> visits;

        public DataBundle(List<Action> activities,
                          List<Place> places,
                          List<Event> notes,
                          List<PlaceEvent> visits) {
            this.activities = activities;
            this.places = places;
            this.notes = notes;
            this.visits = visits;
        }
    }
}
