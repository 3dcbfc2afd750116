/*
 * Rx success callback for the location request. It casts each emission to Location and passes it
 * to the presenter's applyLocation, which places the marker with a 250 meter circle.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import android.location.Location;

import rx.functions.Action1;

final class LocationReceivedAction implements Action1 {
    private final PlaceSelectionPresenter presenter;

    private LocationReceivedAction(PlaceSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PlaceSelectionPresenter presenter) {
        return new LocationReceivedAction(presenter);
    }

    @Override
    public void call(Object p0) {
        presenter.applyLocation((Location) p0);
    }
}
