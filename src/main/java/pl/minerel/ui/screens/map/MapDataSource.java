/*
 * Wraps the place and location-log loaders as Rx observables for MapPresenter. Places come from
 * LoadPlacesUseCase. Logs come from one ItemListTask that is given a modified-time range in
 * milliseconds and two true flags. The range is taken from explicit bounds or from a DateRange,
 * and falls back to a window ending now.
 */
package pl.minerel.ui.screens.map;

import java.util.List;

import pl.minerel.model.visits.ItemListTask;
import pl.minerel.model.usecase.LoadPlacesUseCase;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.ui.components.dateRange.DateRange;

import rx.Observable;

public class MapDataSource
{
    private LoadPlacesUseCase placeRepository = new LoadPlacesUseCase();
    /**
     * Both log loaders share this one task and set its range and flags again on every call before
     * executing it.
     */
    private ItemListTask locationLogRepository = new ItemListTask();

    public Observable<List<Place>> loadPlaces()
    {
        return placeRepository.executeAsync();
    }

    public Observable<List<LocationLog>> loadLocationLogs(Long from, Long to)
    {
        return locationLogRepository.setModifiedRange(from, to).setFlags(true, true).executeAsync();
    }

    public Observable<List<LocationLog>> loadLocationLogsInRange(DateRange dateRange)
    {
        long currentDate = System.currentTimeMillis();
        // without a range: the last 10 days
        Long from = dateRange != null? dateRange.getStart(): currentDate - 864000000L;
        Long to = dateRange != null? dateRange.getEnd(): currentDate;
        return locationLogRepository.setModifiedRange(from, to).setFlags(true, true).executeAsync();
    }
}
