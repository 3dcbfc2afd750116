/*
 * Finds place events by place ids, active flag and time range, then emits them as one list after
 * dropping active events whose range start lies in the future. The setters chain and only store
 * criteria. createObservable passes them to findEvents and runs each result through
 * VisitValidityFilter, which calls back into isStillValid.
 */
package pl.minerel.model.visits2;

import java.util.Arrays;
import java.util.List;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

/**
 * Zwraca listę wizyt o podanych kryteriach filtrowania
 */
public class VisitListTask extends BaseRxTask<List<PlaceEvent>> {

    private List<Long> placeIds;

    private boolean onlyActive;

    private Long fromTime, toTime;

    private final TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<List<PlaceEvent>> createObservable() {
        // The query runs when createObservable is called, not on subscription. Its results are then
        // filtered through isStillValid.
        final List<PlaceEvent> events = repository.findEvents(placeIds, onlyActive, fromTime, toTime);
        return Observable.from(events).filter(VisitValidityFilter.create(this)).toList();
    }

    boolean isStillValid(PlaceEvent event) {
        // Closed events always pass; an active one passes only when there is no start time or once
        // the clock has reached it. Example: with fromTime 5,000 and the clock at 4,000, an active
        // event is dropped.
        return !event.isActive() || fromTime == null || System.currentTimeMillis() >= fromTime;
    }

    @Override
    protected boolean isSetUp() {
        return repository != null;
    }

    public VisitListTask setPlaces(Place... places) {
        // Maps the places to their ids with PlaceIdSelector and blocks until toList emits, so
        // placeIds is filled before this returns.
        placeIds = Observable
            .from(Arrays.asList(places))
            .map(PlaceIdSelector.getInstance())
            .toList()
            .toBlocking()
            .first();
        return this;
    }

    static Long getPlaceId(Place place) {
        return place.id;
    }

    public VisitListTask setPlaceIds(Long... placeIds) {
        // A null array leaves the previous ids in place.
        if(placeIds != null) {
            this.placeIds = Arrays.asList(placeIds);
        }
        return this;
    }

    public VisitListTask setOnlyActive(boolean onlyActive) {
        this.onlyActive = onlyActive;
        return this;
    }

    public VisitListTask setTimeRange(Long fromTime, Long toTime) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        return this;
    }
}
