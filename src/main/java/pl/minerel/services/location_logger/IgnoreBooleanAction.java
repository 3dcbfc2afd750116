/*
 * Shared stateless RxJava callback that casts each emitted value to Boolean and hands it to
 * LoggerWorker.ignoreResult, which does nothing with it.
 */
package pl.minerel.services.location_logger;

import rx.functions.Action1;

final class IgnoreBooleanAction implements Action1 {
    private static final IgnoreBooleanAction instance = new IgnoreBooleanAction();

    private IgnoreBooleanAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        LoggerWorker.ignoreResult((Boolean) o);
    }
}
