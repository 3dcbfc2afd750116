/*
 * Error callback for the first load in ArchivePresenter: it casts the failure to Throwable and
 * logs it through ErrorLogger without showing any items.
 */
package pl.minerel.ui.screens.archive;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class LoadErrorHandler implements Action1<Object> {
  private static final LoadErrorHandler INSTANCE = new LoadErrorHandler();

  private LoadErrorHandler() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    ErrorLogger.logError((Throwable) error);
  }
}
