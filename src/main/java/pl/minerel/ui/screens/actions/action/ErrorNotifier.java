/*
 * Shared error callback with no state: it casts the emitted value to Throwable and passes it to
 * ErrorLogger.logError, and getInstance always hands back one instance.
 */
package pl.minerel.ui.screens.actions.action;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class ErrorNotifier implements Action1<Object> {
  private static final ErrorNotifier INSTANCE = new ErrorNotifier();

  private ErrorNotifier() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object th) {
    ErrorLogger.logError((Throwable) th);
  }
}
