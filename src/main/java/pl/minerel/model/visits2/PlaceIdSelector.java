/*
 * A stateless mapper from a Place to its id, shared as one instance. VisitListTask.setPlaces maps
 * each place through it, and call delegates to VisitListTask.getPlaceId.
 */
package pl.minerel.model.visits2;

import pl.minerel.model.objects.Place;

import rx.functions.Func1;

final class PlaceIdSelector implements Func1<Place, Long> {

    private static final PlaceIdSelector INSTANCE = new PlaceIdSelector();

    private PlaceIdSelector() {
    }

    public static Func1<Place, Long> getInstance() {
        return INSTANCE;
    }

    @Override
    public Long call(Place place) {
        return VisitListTask.getPlaceId(place);
    }
}
