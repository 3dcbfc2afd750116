package pl.minerel.ui.screens.actions.action;

import rx.functions.Action1;

/**
 * Forwards each emitted Boolean to the presenter's onFileDeleted; other value types fail the cast.
 */
final class BooleanConsumer implements Action1<Object> {
  private final ActionPresenter presenter;

  private BooleanConsumer(ActionPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(ActionPresenter presenter) {
    return new BooleanConsumer(presenter);
  }

  @Override
  public void call(Object o) {
    presenter.onFileDeleted((Boolean) o);
  }
}
