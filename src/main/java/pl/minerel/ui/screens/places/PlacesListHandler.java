/*
 * Casts each emitted value to List and passes it to showPlaces on presenter.getModel() with no
 * start place. The pager then keeps its current page or uses the restored one.
 */
package pl.minerel.ui.screens.places;

import java.util.List;

import rx.functions.Action1;

final class PlacesListHandler implements Action1 {
  private final PlacesPresenter presenter;
  
  private PlacesListHandler(final PlacesPresenter presenter) {
    this.presenter = presenter;
  }
  
  public static Action1 create(final PlacesPresenter presenter) {
    return new PlacesListHandler(presenter);
  }
  
  @Override
  public void call(final Object places) {
    this.presenter.getModel().showPlaces((List)places, null);
  }
}
