/*
 * Rx success callback for MapPresenter.loadPlaces that casts the emitted list to List<Place> and
 * stores it through setPlaces, replacing the list the selection dialog reads.
 */
package pl.minerel.ui.screens.map;

import java.util.List;

import pl.minerel.model.objects.Place;

final class PlacesLoadedAction implements rx.functions.Action1
{
    private final MapPresenter presenter;

    private PlacesLoadedAction(MapPresenter presenter)
    {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(MapPresenter presenter)
    {
        return new PlacesLoadedAction(presenter);
    }

    @Override
    public void call(Object object)
    {
        presenter.setPlaces((List<Place>) object);
    }
}
