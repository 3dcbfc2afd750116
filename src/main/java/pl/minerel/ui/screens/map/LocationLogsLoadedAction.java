/*
 * Rx success callback for MapPresenter.loadLocationLogs: casts the emitted value to
 * List<LocationLog> and hands it to onLocationLogsLoaded, which picks a range, shows the newest
 * log and, with an explicit range, the route.
 */
package pl.minerel.ui.screens.map;

import java.util.List;

import pl.minerel.model.objects.LocationLog;

final class LocationLogsLoadedAction implements rx.functions.Action1
{
    private final MapPresenter presenter;

    private LocationLogsLoadedAction(MapPresenter presenter)
    {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(MapPresenter presenter)
    {
        return new LocationLogsLoadedAction(presenter);
    }

    @Override
    public void call(Object object)
    {
        presenter.onLocationLogsLoaded((List<LocationLog>) object);
    }
}
