/*
 * A single shared, stateless Action1 instance. It casts each received value to Throwable and
 * passes it to ErrorLogger.logError.
 */
package pl.minerel.ui.screens.places;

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
  public void call(final Object error) {
    ErrorLogger.logError((Throwable)error);
  }
}
