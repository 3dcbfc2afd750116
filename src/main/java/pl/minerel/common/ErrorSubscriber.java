package pl.minerel.common;

import rx.Subscriber;

/**
 * Subscriber used in components to report error.
 *
 * @param <T>
 */
public class ErrorSubscriber<T> extends Subscriber<T> {

    @Override public void onCompleted() { }

    /**
     * Only errors are acted on; values and completion are ignored.
     */
    @Override public void onError(Throwable e) {
        ErrorLogger.logError(e);
    }

    @Override public void onNext(T t) { }
}
