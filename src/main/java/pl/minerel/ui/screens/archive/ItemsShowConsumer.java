/*
 * Success callback for the first load in ArchivePresenter.onRestoreState: casts the collected list
 * and passes it to ArchivePresenter.showItems, which hands it to the view.
 */
package pl.minerel.ui.screens.archive;

import java.util.List;

import rx.functions.Action1;

final class ItemsShowConsumer implements Action1<Object> {
  private final ArchivePresenter presenter;

  private ItemsShowConsumer(ArchivePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ArchivePresenter presenter) {
    return new ItemsShowConsumer(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.showItems((List) o);
  }
}
