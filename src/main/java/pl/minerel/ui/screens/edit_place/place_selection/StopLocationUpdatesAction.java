/*
 * Action0 hooked up through doOnUnsubscribe on the location request. When that subscription ends,
 * it calls the presenter's stopLocationUpdates, which stops the model's location provider.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action0;

final class StopLocationUpdatesAction implements Action0 {
    private final PlaceSelectionPresenter presenter;

    private StopLocationUpdatesAction(PlaceSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(PlaceSelectionPresenter presenter) {
        return new StopLocationUpdatesAction(presenter);
    }

    @Override
    public void call() {
        presenter.stopLocationUpdates();
    }
}
