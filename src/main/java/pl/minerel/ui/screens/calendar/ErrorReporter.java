/*
 * Shared, stateless error callback for Rx subscriptions that casts what it receives to Throwable
 * and passes it to ErrorLogger.
 */
package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class ErrorReporter implements Action1 {
  private static final ErrorReporter INSTANCE = new ErrorReporter();

  private ErrorReporter() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object arg0) {
    ErrorLogger.logError((Throwable) arg0);
  }
}
