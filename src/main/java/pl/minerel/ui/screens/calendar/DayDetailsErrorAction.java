/*
 * Eagerly created singleton RxJava error callback that casts whatever it receives to Throwable and
 * logs it through ErrorLogger.logError, keeping no state.
 */
package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class DayDetailsErrorAction implements Action1 {
    private static final DayDetailsErrorAction INSTANCE;

    static {
        INSTANCE = new DayDetailsErrorAction();
    }

    private DayDetailsErrorAction() {
    }

    @Override
    public void call(Object error) {
        ErrorLogger.logError((Throwable) error);
    }

    public static DayDetailsErrorAction getInstance() {
        return INSTANCE;
    }
}
