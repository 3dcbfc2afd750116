/*
 * flatMap step of the save flow: takes the edited list captured at creation as the first argument
 * and each emitted stored list as the second, and returns the Observable from
 * ArchivePresenter.saveIfChanged.
 */
package pl.minerel.ui.screens.archive;

import java.util.List;

import rx.functions.Func1;

final class FilterItemsFunc implements Func1<Object, Object> {
  private final ArchivePresenter presenter;

  private final List items;

  private FilterItemsFunc(ArchivePresenter presenter, List items) {
    this.presenter = presenter;
    this.items = items;
  }

  public static Func1 create(ArchivePresenter presenter, List items) {
    return new FilterItemsFunc(presenter, items);
  }

  @Override
  public Object call(Object o) {
    return presenter.saveIfChanged(items, (List) o);
  }
}
