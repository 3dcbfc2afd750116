package pl.minerel.ui.screens.map;

import pl.minerel.model.objects.Place;

import rx.functions.Func1;

/**
 * Rx mapping from a place to its id, used to compare the selected places by id.
 */
final class PlaceToLogsFunc implements Func1<Place, Long>
{
    private static final PlaceToLogsFunc INSTANCE = new PlaceToLogsFunc();

    private PlaceToLogsFunc() {}

    public static PlaceToLogsFunc getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Long call(Place place)
    {
        return MapPresenter.getPlaceId(place);
    }
}
