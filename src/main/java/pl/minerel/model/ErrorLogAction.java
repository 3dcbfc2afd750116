/*
 * Sends each Throwable from an RxJava stream to ErrorLogger.logError through one shared stateless
 * Action1, which PlacesExporter passes as its onError callback.
 */
package pl.minerel.model;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class ErrorLogAction implements Action1<Throwable> {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        ErrorLogger.logError(throwable);
    }
}
