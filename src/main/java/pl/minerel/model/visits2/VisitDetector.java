/*
 * Matches the stored location logs against one place to build a list of visits, then emits a
 * single Integer and completes. Callers configure it with the chained setters, and isSetUp needs a
 * place and an interval. createObservable wraps computeVisits through VisitDetectorSubscriber, so
 * the work runs each time the observable is subscribed. computeVisits appends to the list from
 * setVisits when one was given, drops short closed visits, and saves the list only when deleteOld
 * is set.
 */
package pl.minerel.model.visits2;

import android.location.Location;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.minerel.model.TimeSpanCalculator;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;
import rx.Subscriber;

/**
 * Dla podanego miejsca dopasowuje logi położenia do wizyt w tym miejscu.
 */
public class VisitDetector extends BaseRxTask<Integer> {

    private Place place;

    private Integer interval;

    /**
     * When set, new visits are appended to this same list object, and short closed ones are
     * removed from it in place.
     */
    private List<PlaceEvent> visits;

    private boolean deleteOld;

    private final TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<Integer> createObservable() {
        return observeFor(place, interval);
    }

    @Override
    protected boolean isSetUp() {
        return repository != null && place != null && interval != null;
    }

    public VisitDetector setPlace(Place place) {
        this.place = place;
        return this;
    }

    public VisitDetector setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public VisitDetector setVisits(List<PlaceEvent> visits) {
        this.visits = visits;
        return this;
    }

    public VisitDetector setDeleteOld(boolean deleteOld) {
        this.deleteOld = deleteOld;
        return this;
    }

    public Observable<Integer> observeFor(Place place, Integer interval) {
        return Observable.create(VisitDetectorSubscriber.create(this, place, interval));
    }

    void computeVisits(Place place, Integer interval, Subscriber<? super Integer> observer) {
        final long count = repository.countLocationLogs();

        List<PlaceEvent> events;

        if(visits != null) {
            events = visits;
        } else {
            events = new ArrayList<>();
        }
        final String[] columns = new String[]{ "lat", "lng", "accuracy", "time" };
        List<LocationLog> entries = repository.queryLocationLogs(null, null, columns, true, true);
        matchVisit(place, entries, events, null);
        // Multiplication comes before the integer division. Example: 1,500 entries, interval 60
        // and count 3,000 emit 30. With no logs at all the divisor is 1, so 0 is emitted.
        observer.onNext(entries.size() * interval / Math.max(1, (int) count));

        dropShortVisits(events);

        if(deleteOld) {
            repository.saveEvents(events);
        }

        observer.onCompleted();
    }

    private PlaceEvent matchVisit(Place place, List<LocationLog> entries, List<PlaceEvent> visits,
            PlaceEvent visit) {

        final Location temp = new Location("");
        final Location location = place.toLocation();
        LocationLog prev = null;
        for (LocationLog entry : entries) {
            temp.setLatitude(entry.latitude);
            temp.setLongitude(entry.longitude);

            // A missing accuracy counts as 50, which widens the match radius. Example: with radius
            // 100, no accuracy and a log 120 away, 120 < 150, so the log counts as inside.
            int accuracy = entry.accuracy != null ? entry.accuracy : 50;
            int distance = Math.round(temp.distanceTo(location));
            if(isWithinRadius(place, accuracy, distance)) {
                // Inside the radius, a new visit opens when there is none, or when the current one
                // is closed and was left more than 1,260,000 ms before this log. A closed visit
                // left within that window is reopened instead, so brief exits merge into one
                // visit.
                if (visit == null || !visit.isActive() && !isRecent(visit,
                        entry.time)) {
                    // The entry time is the first value TimeSpanCalculator gives for the previous
                    // log and this log's time; prev is null on the first log.
                    final long visitTime = TimeSpanCalculator.calculateSpan(prev, entry.time).first;
                    visit = openVisit(place, visits, visitTime);
                }
                else if (!visit.isActive() && isRecent(visit, entry.time)) {
                    visit.setActive(true);
                }
            }
            else if (visit != null && visit.isActive()) {
                // Leaving the radius closes an active visit. Its leave time is the second value of
                // the span between the previous log and this one.
                final Pair<Long, Long> timePair = TimeSpanCalculator.calculateSpan(prev, entry.time);
                visit.setActive(false);
                visit.leaveTime = timePair.second;
            }

            prev = entry;
        }
        return visit;
    }

    private PlaceEvent openVisit(Place place, List<PlaceEvent> visits, long entryTime) {
        final PlaceEvent visit = new PlaceEvent();

        visits.add(visit);

        visit.place = place;
        visit.setActive(true);
        visit.entryTime = entryTime;

        return visit;
    }

    private void dropShortVisits(List<PlaceEvent> visits) {
        final Iterator<PlaceEvent> iterator = visits.iterator();
        while (iterator.hasNext()) {
            final PlaceEvent visit = iterator.next();
            // Only closed visits shorter than 1,230,000 ms are removed; an open visit is kept
            // whatever its length.
            if(!visit.isActive() && visit.getDuration() < 1230000L) {
                iterator.remove();
            }
        }
    }

    private boolean isWithinRadius(Place place, int accuracy, int distance) {
        return distance < (place.radius + accuracy);
    }

    /**
     * Example: a visit left at 1,000,000 and a log at 2,200,000 are 1,200,000 apart, which is
     * within 1,260,000, so the visit counts as recent. A visit with no leave time never does.
     */
    private boolean isRecent(PlaceEvent visit, long currentTime) {
        return visit != null && visit.leaveTime != null &&
                currentTime - visit.leaveTime <= 1260000L;
    }
}
