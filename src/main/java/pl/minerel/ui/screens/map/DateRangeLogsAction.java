/*
 * Rx success callback that hands a loaded log list to MapPresenter.showLocationLogsForRange,
 * together with the DateRange captured at creation, so the result is shown with the range that was
 * requested.
 */
package pl.minerel.ui.screens.map;

import java.util.List;

import pl.minerel.model.objects.LocationLog;
import pl.minerel.ui.components.dateRange.DateRange;

final class DateRangeLogsAction implements rx.functions.Action1
{
    private final MapPresenter presenter;
    private final DateRange dateRange;

    private DateRangeLogsAction(MapPresenter presenter, DateRange dateRange)
    {
        this.presenter = presenter;
        this.dateRange = dateRange;
    }

    public static rx.functions.Action1 create(MapPresenter presenter, DateRange dateRange)
    {
        return new DateRangeLogsAction(presenter, dateRange);
    }

    @Override
    public void call(Object object)
    {
        // The unchecked cast relies on the source emitting List<LocationLog>, as
        // MapDataSource.loadLocationLogs declares.
        presenter.showLocationLogsForRange(dateRange, (List<LocationLog>) object);
    }
}
