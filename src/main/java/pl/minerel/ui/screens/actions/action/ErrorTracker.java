/*
 * Stateless subscriber error action: it casts the value to Throwable and logs it via ErrorLogger,
 * and getInstance always returns the same instance.
 */
package pl.minerel.ui.screens.actions.action;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class ErrorTracker implements Action1<Object> {
  private static final ErrorTracker INSTANCE = new ErrorTracker();

  private ErrorTracker() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    ErrorLogger.logError((Throwable) error);
  }
}
