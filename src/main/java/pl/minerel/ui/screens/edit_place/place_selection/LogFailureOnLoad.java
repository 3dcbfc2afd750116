/*
 * Shared stateless error callback used by the presenter's location request. A failed request is
 * cast to Throwable and logged through ErrorLogger.logError.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class LogFailureOnLoad implements Action1 {
    private static final LogFailureOnLoad INSTANCE = new LogFailureOnLoad();

    private LogFailureOnLoad() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p0) {
        ErrorLogger.logError((Throwable) p0);
    }
}
