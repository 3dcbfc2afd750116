/*
 * RxJava error callback kept as one eagerly built singleton; it holds no state and only casts each
 * value to Throwable for ErrorLogger.logError.
 */
package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class ReportErrorAction implements Action1 {
    private static final ReportErrorAction INSTANCE;

    static {
        INSTANCE = new ReportErrorAction();
    }

    private ReportErrorAction() {
    }

    @Override
    public void call(Object error) {
        ErrorLogger.logError((Throwable) error);
    }

    public static ReportErrorAction getInstance() {
        return INSTANCE;
    }
}
