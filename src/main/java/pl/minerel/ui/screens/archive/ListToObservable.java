/*
 * flatMap step for the places branch of loadItems: emits each element of the loaded list
 * separately so that GroupToItemMapper can convert them one at a time.
 */
package pl.minerel.ui.screens.archive;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservable implements Func1<Object, Object> {
  private static final ListToObservable INSTANCE = new ListToObservable();

  private ListToObservable() {}

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object groupsList) {
    //noinspection unchecked
    return Observable.from((List) groupsList);
  }
}
