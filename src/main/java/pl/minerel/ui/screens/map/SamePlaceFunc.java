/*
 * Rx predicate bound to one place that returns whether a candidate has the same id, via
 * MapPresenter.isSamePlace; candidates must be Place instances or the cast fails.
 */
package pl.minerel.ui.screens.map;

import pl.minerel.model.objects.Place;

import rx.functions.Func1;

final class SamePlaceFunc implements Func1
{
    private final pl.minerel.model.objects.Place place;

    private SamePlaceFunc(pl.minerel.model.objects.Place place)
    {
        this.place = place;
    }

    public static Func1 create(pl.minerel.model.objects.Place place)
    {
        return new SamePlaceFunc(place);
    }

    @Override
    public Object call(Object p)
    {
        return MapPresenter.isSamePlace(place, (Place) p);
    }
}
