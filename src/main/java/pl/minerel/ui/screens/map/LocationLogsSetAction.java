/*
 * Rx success callback for MapPresenter.loadAllLocationLogs: casts the emission to
 * List<LocationLog> and passes it to setLocationLogs, which stores the logs, sets a default range
 * and hides loading.
 */
package pl.minerel.ui.screens.map;

import java.util.List;

import pl.minerel.model.objects.LocationLog;

final class LocationLogsSetAction implements rx.functions.Action1
{
    private final MapPresenter presenter;

    private LocationLogsSetAction(MapPresenter presenter)
    {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(MapPresenter presenter)
    {
        return new LocationLogsSetAction(presenter);
    }

    @Override
    public void call(Object object)
    {
        presenter.setLocationLogs((List<LocationLog>) object);
    }
}
