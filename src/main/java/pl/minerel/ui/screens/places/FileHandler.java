/*
 * Receives each value from an RxJava stream, casts it to File and passes it to the presenter's
 * onFileChecked. A value that is not a File throws ClassCastException.
 */
package pl.minerel.ui.screens.places;

import java.io.File;

import rx.functions.Action1;

final class FileHandler implements Action1 {
  private final PlacesPresenter presenter;
  
  private FileHandler(final PlacesPresenter presenter) {
    this.presenter = presenter;
  }
  
  public static Action1 create(final PlacesPresenter presenter) {
    return new FileHandler(presenter);
  }
  
  @Override
  public void call(final Object file) {
    this.presenter.onFileChecked((File)file);
  }
}
