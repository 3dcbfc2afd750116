/*
 * Success callback of the save flow: casts the emitted flag to Boolean and lets
 * ArchivePresenter.finishWithResult set the result and close the activity.
 */
package pl.minerel.ui.screens.archive;

import rx.functions.Action1;

final class SaveResultConsumer implements Action1<Object> {
  private final ArchivePresenter presenter;

  private SaveResultConsumer(ArchivePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ArchivePresenter presenter) {
    return new SaveResultConsumer(presenter);
  }

  @Override
  public void call(Object accepted) {
    presenter.finishWithResult((Boolean) accepted);
  }
}
