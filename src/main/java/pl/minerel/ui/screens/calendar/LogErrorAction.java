/*
 * Shared singleton RxJava error callback, made at class load, that casts its argument to Throwable
 * and passes it to ErrorLogger.logError.
 */
package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class LogErrorAction implements Action1 {
    private static final LogErrorAction INSTANCE;

    static {
        INSTANCE = new LogErrorAction();
    }

    private LogErrorAction() {
    }

    @Override
    public void call(Object error) {
        ErrorLogger.logError((Throwable) error);
    }

    public static LogErrorAction getInstance() {
        return INSTANCE;
    }
}
