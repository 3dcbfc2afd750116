package pl.minerel.ui.screens.places;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.model.objects.Place;

import rx.functions.Func2;

/**
 * Shared stateless reducer that appends each place's active flag to the list.
 */
final class PlaceListReducer implements Func2<List<Boolean>, Place, List<Boolean>> {
    private static final PlaceListReducer INSTANCE = new PlaceListReducer();

    private PlaceListReducer() {
    }

    public static Func2<List<Boolean>, Place, List<Boolean>> getInstance() {
        return INSTANCE;
    }

    @Override
    public List<Boolean> call(List<Boolean> flags, Place place) {
        return PlacesActivity.appendPlaceValue((ArrayList) flags, place);
    }
}
