package pl.minerel.ui.screens.actions.action;

import rx.functions.Func1;

/**
 * Maps each emitted ActionItem through ActionPresenter.toEvent; the input must be an ActionItem.
 */
final class ActionsResultMapper implements Func1<Object, Object> {
  private static final ActionsResultMapper INSTANCE = new ActionsResultMapper();

  private ActionsResultMapper() {}

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object r) {
    return ActionPresenter.toEvent((ActionItem) r);
  }
}
