/*
 * Error callback that logs each Throwable it receives through ErrorLogger; it keeps no state, and
 * getInstance always returns the single shared instance.
 */
package pl.minerel.ui.screens.actions.action;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class ErrorReporter implements Action1<Object> {
  private static final ErrorReporter INSTANCE = new ErrorReporter();

  private ErrorReporter() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object th) {
    ErrorLogger.logError((Throwable) th);
  }
}
