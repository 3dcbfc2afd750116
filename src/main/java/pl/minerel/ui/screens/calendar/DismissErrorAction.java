package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

/**
 * Keeps no state, so one instance is shared; a value that is not a Throwable fails the cast.
 */
final class DismissErrorAction implements Action1 {
    private static final DismissErrorAction INSTANCE;

    static {
        INSTANCE = new DismissErrorAction();
    }

    private DismissErrorAction() {
    }

    @Override
    public void call(Object error) {
        ErrorLogger.logError((Throwable) error);
    }

    public static DismissErrorAction getInstance() {
        return INSTANCE;
    }
}
