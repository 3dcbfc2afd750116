/*
 * One stateless instance serves every caller. Each call casts the argument to Throwable and
 * reports it through ErrorLogger.logError, so other types throw ClassCastException.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class LogFailureOnUpdate implements Action1 {
    private static final LogFailureOnUpdate INSTANCE = new LogFailureOnUpdate();

    private LogFailureOnUpdate() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p0) {
        ErrorLogger.logError((Throwable) p0);
    }
}
