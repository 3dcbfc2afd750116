/*
 * Ignores each emitted value and calls the presenter's refreshSelectedPlace once per emission. It
 * has the same shape as BooleanHandler2 and keeps its own presenter reference.
 */
package pl.minerel.ui.screens.places;

import rx.functions.Action1;

final class BooleanHandler3 implements Action1 {
  private final PlacesPresenter presenter;
  
  private BooleanHandler3(final PlacesPresenter presenter) {
    this.presenter = presenter;
  }
  
  public static Action1 create(final PlacesPresenter presenter) {
    return new BooleanHandler3(presenter);
  }
  
  @Override
  public void call(final Object value) {
    this.presenter.refreshSelectedPlace();
  }
}
