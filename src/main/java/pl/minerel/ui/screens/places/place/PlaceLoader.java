/*
 * Collects the queries the place screen needs: visits to one place in a time range, a text summary
 * of those visits and one day's full data, plus an in-memory range filter and the calendar colour
 * table. The visit and summary query objects are created once in the constructor and reused, so
 * each call sets its parameters on the same shared object before executeAsync returns an
 * Observable. getDayData instead builds a fresh DataFetchTask per call.
 */
package pl.minerel.ui.screens.places.place;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;

import pl.minerel.R;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.archive.DataFetchTask;
import pl.minerel.model.usecase.PlaceVisitSummaryUseCase;
import pl.minerel.model.visits2.VisitListTask;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.dateRange.DateRange;

import rx.Observable;

public class PlaceLoader {
    private VisitListTask placeQuery;
    private PlaceVisitSummaryUseCase placeNamesQuery;

    public PlaceLoader() {
        this.placeQuery = new VisitListTask();
        this.placeNamesQuery = new PlaceVisitSummaryUseCase();
    }

    /**
     * The place is wrapped in a one-element array, and only active visits are asked for.
     */
    public Observable<List<PlaceEvent>> getVisitsInRange(Place place, Long from, Long to) {
        return placeQuery.setPlaces(new Place[]{place})
                .setOnlyActive(true)
                .setTimeRange(from, to)
                .executeAsync();
    }

    public Observable<List<String>> getVisitSummary(Place place, List<PlaceEvent> events, Long from, Long to) {
        return placeNamesQuery.setPlace(place)
                .setVisits(events)
                .setRange(from, to)
                .executeAsync();
    }

    /**
     * Runs synchronously: toBlocking().first() waits for the single list that toList emits, so an
     * empty input gives an empty list.
     */
    public List<PlaceEvent> filterVisitsByRange(List<PlaceEvent> events, DateRange dateRange) {
        return Observable.from(events)
                .filter(event -> isInRange(dateRange, event))
                .toList()
                .toBlocking()
                .first();
    }

    static Boolean isInRange(DateRange dateRange, PlaceEvent visit) {
        // Passes the visit's entry and leave times, the range bounds and whether the visit is
        // active to DateFormatter.isInRange, which makes the decision.
        return DateFormatter.isInRange(visit.entryTime, visit.leaveTime, dateRange.getStart(),
                dateRange.getEnd(), visit.isActive());
    }
    public Observable<DataFetchTask.DataBundle> getDayData(long dayStart) {
        // A new task per call, with its range set to DateRange.forDay(dayStart, 0).
        return new DataFetchTask()
                .setRange(DateRange.forDay(dayStart, 0))
                .executeAsync();
    }

    public int[] getCalendarColors(Context context) {
        Resources res = context.getResources();
        // Six colours, ordered action2, action1, then action3 to action6; callers that index this
        // array rely on that order.
        int[] colors = new int[] {
                res.getColor(R.color.calendar_action2),
                res.getColor(R.color.calendar_action1),
                res.getColor(R.color.calendar_action3),
                res.getColor(R.color.calendar_action4),
                res.getColor(R.color.calendar_action5),
                res.getColor(R.color.calendar_action6)
        };
        return colors;
    }
}
