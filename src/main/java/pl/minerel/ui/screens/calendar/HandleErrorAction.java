/*
 * One stateless RxJava error action, created once at class load, that casts each received value to
 * Throwable and logs it via ErrorLogger.logError.
 */
package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class HandleErrorAction implements Action1 {
    private static final HandleErrorAction INSTANCE;

    static {
        INSTANCE = new HandleErrorAction();
    }

    private HandleErrorAction() {
    }

    @Override
    public void call(Object error) {
        ErrorLogger.logError((Throwable) error);
    }

    public static HandleErrorAction getInstance() {
        return INSTANCE;
    }
}
