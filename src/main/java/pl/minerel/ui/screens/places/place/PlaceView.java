/*
 * Declares what the place presenter needs from its screen: it reads and writes two date ranges,
 * the main range and the calendar range, and gives calls to show the place, its visits, summary
 * lines and per-day details.
 */
package pl.minerel.ui.screens.places.place;

import android.util.SparseArray;

import java.util.List;

import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.ScreenModel;

public interface PlaceView extends ScreenModel {
    DateRange getDateRange();

    /**
     * Both maps are keyed by calendar color; the presenter passes null notes and activities when
     * only the current place is shown.
     */
    void showPlaceDetails(SparseArray<List<Event>> dailyNotes, SparseArray<List<PlaceEvent>> dailyPlaces,
            List<Action> activities, List<Place> places, long timestamp);

    /**
     * Receives the visit summary lines for the main range.
     */
    void showSummary(List<String> lines);

    void showItems(List<PlaceEvent> items, DateRange range);

    void setDateRange(DateRange range);

    DateRange getCalendarRange();

    void showPlace(Place place);
}
