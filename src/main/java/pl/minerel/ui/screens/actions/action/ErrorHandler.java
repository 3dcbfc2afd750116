/*
 * Stateless error callback: casts each emitted value to Throwable and logs it through ErrorLogger;
 * getInstance always returns the same shared instance.
 */
package pl.minerel.ui.screens.actions.action;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class ErrorHandler implements Action1<Object> {
  private static final ErrorHandler INSTANCE = new ErrorHandler();

  private ErrorHandler() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    ErrorLogger.logError((Throwable) o);
  }
}
