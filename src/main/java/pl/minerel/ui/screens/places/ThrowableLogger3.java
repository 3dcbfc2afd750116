/*
 * One shared instance that treats every received value as a Throwable and hands it to
 * ErrorLogger.logError. A value of any other type throws ClassCastException.
 */
package pl.minerel.ui.screens.places;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class ThrowableLogger3 implements Action1 {
  private static final ThrowableLogger3 INSTANCE = new ThrowableLogger3();
  
  private ThrowableLogger3() {
  }
  
  public static Action1 getInstance() {
    return INSTANCE;
  }
  
  @Override
  public void call(final Object error) {
    ErrorLogger.logError((Throwable)error);
  }
}
