/*
 * Single shared RxJava error handler, built in the static initializer, whose call casts its
 * argument to Throwable and forwards it to ErrorLogger.logError.
 */
package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class DayQueryErrorAction implements Action1 {
    private static final DayQueryErrorAction INSTANCE;

    static {
        INSTANCE = new DayQueryErrorAction();
    }

    private DayQueryErrorAction() {
    }

    @Override
    public void call(Object error) {
        ErrorLogger.logError((Throwable) error);
    }

    public static DayQueryErrorAction getInstance() {
        return INSTANCE;
    }
}
