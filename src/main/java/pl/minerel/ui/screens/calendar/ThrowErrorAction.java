package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

/**
 * Keeps no state, so one instance is shared; each error is cast to Throwable and handed to
 * ErrorLogger.
 */
final class ThrowErrorAction implements Action1 {
    private static final ThrowErrorAction INSTANCE;

    static {
        INSTANCE = new ThrowErrorAction();
    }

    private ThrowErrorAction() {
    }

    @Override
    public void call(Object error) {
        ErrorLogger.logError((Throwable) error);
    }

    public static ThrowErrorAction getInstance() {
        return INSTANCE;
    }
}
