/*
 * Error callback for the save flow: it logs the Throwable through ErrorLogger, and
 * finishWithResult is not called, so the screen stays open.
 */
package pl.minerel.ui.screens.archive;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class SaveErrorHandler implements Action1<Object> {
  private static final SaveErrorHandler INSTANCE = new SaveErrorHandler();

  private SaveErrorHandler() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    ErrorLogger.logError((Throwable) error);
  }
}
