package pl.minerel.model;

import pl.minerel.common.ErrorLogger;

import rx.b.b;

/**
 * Shared stateless error action that passes every throwable to ErrorLogger.logError.
 */
final class ErrorLogAction implements b<Throwable> {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static b<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Throwable throwable) {
        ErrorLogger.logError(throwable);
    }
}
