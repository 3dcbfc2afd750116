/*
 * Shared stateless error callback that passes each Throwable to ErrorLogger.logError; the worker's
 * old-event cleanup subscribes it for failures.
 */
package pl.minerel.services.location_logger;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class LogThrowableAction implements Action1 {
    private static final LogThrowableAction instance = new LogThrowableAction();

    private LogThrowableAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ErrorLogger.logError((Throwable) o);
    }
}
