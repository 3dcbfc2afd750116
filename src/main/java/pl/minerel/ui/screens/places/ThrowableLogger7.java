/*
 * Its single static instance casts each value it receives to Throwable and hands it to
 * ErrorLogger.logError. The class holds no state.
 */
package pl.minerel.ui.screens.places;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class ThrowableLogger7 implements Action1 {
  private static final ThrowableLogger7 INSTANCE = new ThrowableLogger7();
  
  private ThrowableLogger7() {
  }
  
  public static Action1 getInstance() {
    return INSTANCE;
  }
  
  @Override
  public void call(final Object error) {
    ErrorLogger.logError((Throwable)error);
  }
}
