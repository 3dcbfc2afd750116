/*
 * Gives the calendar presenter Observables for the place list, the activity list, and the day data
 * of a range filtered by activity and place ids. The two list loaders are created once per
 * instance, while each day query builds a new DataFetchTask.
 */
package pl.minerel.ui.screens.calendar;

import java.util.List;

import rx.Observable;

import pl.minerel.model.archive.DataFetchTask;
import pl.minerel.model.base.load.CategoryListLoader;
import pl.minerel.model.usecase.LoadPlacesUseCase;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Place;
import pl.minerel.ui.components.dateRange.DateRange;

public class CalendarDataSource {
    private LoadPlacesUseCase placeRepo;
    private CategoryListLoader activityRepo;

    public CalendarDataSource() {
        placeRepo = new LoadPlacesUseCase();
        activityRepo = new CategoryListLoader();
    }

    public Observable<List<Place>> loadPlaces() {
        return placeRepo.executeAsync();
    }

    public Observable<List<Action>> loadActivities(){
        return activityRepo.executeAsync();
    }

    /**
     * The range is passed through unchanged, even when null; bindEvents in the presenter then
     * reads the range back from the returned bundle.
     */
    public Observable<DataFetchTask.DataBundle> queryDays(DateRange dateRange, List<Long> activityIds,
                                                 List<Long> placeIds) {
        return new DataFetchTask()
                .setRange(dateRange)
                .setPlaceIds(placeIds)
                .setActivityIds(activityIds)
                .executeAsync();
    }
}
