/*
 * Shared error callback, used for the calendar's day preparation, that casts its argument to
 * Throwable and logs it through ErrorLogger.
 */
package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class ThrowableLogger implements Action1 {
  private static final ThrowableLogger INSTANCE = new ThrowableLogger();

  private ThrowableLogger() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object arg0) {
    ErrorLogger.logError((Throwable) arg0);
  }
}
