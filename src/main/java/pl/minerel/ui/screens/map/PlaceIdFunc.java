package pl.minerel.ui.screens.map;

import pl.minerel.model.objects.Place;

import rx.functions.Func1;

/**
 * Rx mapping from a place to its id, used to compare the selected places by id.
 */
final class PlaceIdFunc implements Func1<Place, Long>
{
    private static final PlaceIdFunc INSTANCE = new PlaceIdFunc();

    private PlaceIdFunc() {}

    public static PlaceIdFunc getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Long call(Place place)
    {
        return MapPresenter.getPlaceId(place);
    }
}
