// Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services base).
// The stand-in APIs do their work when called, so the result is already there: setResultCallback
// hands it to the callback at once (on the calling thread) and await() returns it.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {

    private final R result;
    private boolean consumed;

    /** Stand-in only: wraps a result that is already known. */
    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        consume();
        return result;
    }

    public R await(long time, TimeUnit units) {
        return await();
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        consume();
        callback.onResult(result);
    }

    private synchronized void consume() {
        // As in Play services, a result can be taken only once.
        if (consumed) {
            throw new IllegalStateException("Result has already been consumed.");
        }
        consumed = true;
    }
}
