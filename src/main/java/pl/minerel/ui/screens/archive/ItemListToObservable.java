/*
 * flatMap step for the activities branch of loadItems: turns each emitted List into an Observable
 * that emits its elements one by one, so each can be mapped separately.
 */
package pl.minerel.ui.screens.archive;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ItemListToObservable implements Func1<Object, Object> {
  private static final ItemListToObservable INSTANCE = new ItemListToObservable();

  private ItemListToObservable() {}

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object itemList) {
    //noinspection unchecked
    return Observable.from((List) itemList);
  }
}
