/*
 * Stateless error action shared as a single instance made at class load; each value it gets is
 * cast to Throwable and given to ErrorLogger.logError.
 */
package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class SelectionErrorAction implements Action1 {
    private static final SelectionErrorAction INSTANCE;

    static {
        INSTANCE = new SelectionErrorAction();
    }

    private SelectionErrorAction() {
    }

    @Override
    public void call(Object error) {
        ErrorLogger.logError((Throwable) error);
    }

    public static SelectionErrorAction getInstance() {
        return INSTANCE;
    }
}
