/*
 * A shared singleton Rx error callback that passes every error it receives to ErrorLogger.
 */
package pl.minerel.services;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        // The cast assumes the item is a Throwable; any other object throws ClassCastException.
        ErrorLogger.logError((Throwable) o);
    }
}
