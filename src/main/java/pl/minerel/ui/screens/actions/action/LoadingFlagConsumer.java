/*
 * Casts each emitted value to Boolean and reports it through ActionPresenter.onModelDeleted; the
 * only state it holds is the presenter given to create.
 */
package pl.minerel.ui.screens.actions.action;

import rx.functions.Action1;

final class LoadingFlagConsumer implements Action1<Object> {
  private final ActionPresenter presenter;

  private LoadingFlagConsumer(ActionPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ActionPresenter presenter) {
    return new LoadingFlagConsumer(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.onModelDeleted((Boolean) o);
  }
}
