/*
 * Casts each emitted value to CountTask.CountPair and passes it to showPlacesCount on the object
 * that presenter.getModel() returns. The presenter is held from creation, and each call reads
 * getModel() again.
 */
package pl.minerel.ui.screens.places;

import pl.minerel.model.archive.CountTask;

import rx.functions.Action1;

final class PlaceCountHandler implements Action1 {
  private final PlacesPresenter presenter;
  
  private PlaceCountHandler(final PlacesPresenter presenter) {
    this.presenter = presenter;
  }
  
  public static Action1 create(final PlacesPresenter presenter) {
    return new PlaceCountHandler(presenter);
  }
  
  @Override
  public void call(final Object pair) {
    this.presenter.getModel().showPlacesCount((CountTask.CountPair)pair);
  }
}
