package pl.minerel.ui.screens.places;

import pl.minerel.model.objects.Place;

import rx.functions.Func1;

/**
 * Shared stateless mapper from a place to its name.
 */
final class PlaceMapper implements Func1<Place, String> {
    private static final PlaceMapper INSTANCE = new PlaceMapper();

    private PlaceMapper() {
    }

    public static Func1<Place, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(Place place) {
        return place.name;
    }
}
