package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

/**
 * Keeps no state, so one instance is shared; each error must be a Throwable to reach ErrorLogger.
 */
final class DisplayErrorAction implements Action1 {
    private static final DisplayErrorAction INSTANCE;

    static {
        INSTANCE = new DisplayErrorAction();
    }

    private DisplayErrorAction() {
    }

    @Override
    public void call(Object error) {
        ErrorLogger.logError((Throwable) error);
    }

    public static DisplayErrorAction getInstance() {
        return INSTANCE;
    }
}
