/*
 * Bridges an RxJava subscription to the presenter: each emitted value is cast to Boolean and
 * passed to ActionPresenter.onAttachmentsDone, together with the picture chooser captured when
 * create was called.
 */
package pl.minerel.ui.screens.actions.action;

import pl.minerel.model.picture.PictureChooser;
import rx.functions.Action1;

final class ActionFlagConsumer implements Action1<Object> {
  private final ActionPresenter presenter;

  private final PictureChooser actionItem;

  private ActionFlagConsumer(ActionPresenter presenter, PictureChooser actionItem) {
    this.presenter = presenter;
    this.actionItem = actionItem;
  }

  public static Action1 create(ActionPresenter presenter,
      PictureChooser actionItem) {
    return new ActionFlagConsumer(presenter, actionItem);
  }

  @Override
  public void call(Object o) {
    presenter.onAttachmentsDone(actionItem, (Boolean) o);
  }
}
