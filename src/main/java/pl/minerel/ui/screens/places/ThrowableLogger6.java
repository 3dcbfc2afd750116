/*
 * A stateless logging callback reached through getInstance. It casts each received value to
 * Throwable and passes it to ErrorLogger.logError.
 */
package pl.minerel.ui.screens.places;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class ThrowableLogger6 implements Action1 {
  private static final ThrowableLogger6 INSTANCE = new ThrowableLogger6();
  
  private ThrowableLogger6() {
  }
  
  public static Action1 getInstance() {
    return INSTANCE;
  }
  
  @Override
  public void call(final Object error) {
    ErrorLogger.logError((Throwable)error);
  }
}
