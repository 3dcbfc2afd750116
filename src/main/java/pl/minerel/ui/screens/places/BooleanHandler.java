/*
 * Receives each value from an RxJava stream, casts it to Boolean and hands it to the presenter's
 * onFlagChanged. A value of any other type throws ClassCastException.
 */
package pl.minerel.ui.screens.places;

import rx.functions.Action1;

final class BooleanHandler implements Action1 {
  private final PlacesPresenter presenter;
  
  private BooleanHandler(final PlacesPresenter presenter) {
    this.presenter = presenter;
  }
  
  public static Action1 create(final PlacesPresenter presenter) {
    return new BooleanHandler(presenter);
  }
  
  @Override
  public void call(final Object value) {
    this.presenter.onFlagChanged((Boolean)value);
  }
}
