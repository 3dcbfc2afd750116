/*
 * Pairs a list captured at creation with each emitted list and hands both to
 * ActionPresenter.showEvents, the captured list first; any emitted value that is not a List fails
 * the cast.
 */
package pl.minerel.ui.screens.actions.action;

import java.util.List;

import rx.functions.Action1;

final class ItemsConsumer implements Action1<Object> {
  private final ActionPresenter presenter;

  private final List items;

  private ItemsConsumer(ActionPresenter presenter, List items) {
    this.presenter = presenter;
    this.items = items;
  }

  public static Action1 create(ActionPresenter presenter, List items) {
    return new ItemsConsumer(presenter, items);
  }

  @Override
  public void call(Object o) {
    presenter.showEvents(items, (List) o);
  }
}
