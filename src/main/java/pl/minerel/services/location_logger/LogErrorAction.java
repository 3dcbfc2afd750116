/*
 * Shared stateless RxJava error callback that casts each value to Throwable and records it with
 * ErrorLogger; the picture backup chain uses it.
 */
package pl.minerel.services.location_logger;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class LogErrorAction implements Action1 {
    private static final LogErrorAction instance = new LogErrorAction();

    private LogErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ErrorLogger.logError((Throwable) o);
    }
}
