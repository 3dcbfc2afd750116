/*
 * Treats each emitted value as a list of place names and passes it to the presenter's
 * reorderPlaces with the flag set to true. A non-List value throws ClassCastException.
 */
package pl.minerel.ui.screens.places;

import java.util.List;

import rx.functions.Action1;

final class PlacesListHandler3 implements Action1 {
  private final PlacesPresenter presenter;
  
  private PlacesListHandler3(final PlacesPresenter presenter) {
    this.presenter = presenter;
  }
  
  public static Action1 create(final PlacesPresenter presenter) {
    return new PlacesListHandler3(presenter);
  }
  
  @Override
  public void call(final Object names) {
    this.presenter.reorderPlaces((List)names, true);
  }
}
