/*
 * Forwards each throwable it is called with to ErrorLogger.logError; getInstance hands out one
 * shared stateless instance for use as an Rx error callback.
 */
package pl.minerel.ui.screens.actions.action;

import pl.minerel.common.ErrorLogger;

/**
 * Helper to log error when logging from rx.Observable
 */
final class ThrowableLogger implements rx.functions.Action1<Throwable> {

    private static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    public static rx.functions.Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        ErrorLogger.logError(throwable);
    }
}
