/*
 * Hands every throwable it receives to ErrorLogger.logError through a single stateless instance
 * from getInstance, so Rx code can pass it where an Action1 of Throwable is expected.
 */
package pl.minerel.ui.screens.actions.action;

import pl.minerel.common.ErrorLogger;

/**
 * Helper to log error when logging from rx.Observable
 */
final class ThrowableReporter implements rx.functions.Action1<Throwable> {

    private static final ThrowableReporter INSTANCE = new ThrowableReporter();

    private ThrowableReporter() {
    }

    public static rx.functions.Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        ErrorLogger.logError(throwable);
    }
}
