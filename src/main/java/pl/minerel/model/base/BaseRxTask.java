/*
 * Base for tasks that build an Observable. Subclasses report readiness in isSetUp and create the
 * work in createObservable. Both execute methods check setup first, which throws AssertionError,
 * and subscribe on the io scheduler.
 */
package pl.minerel.model.base;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseRxTask<T> {
    /**
     * Results arrive on the Android main thread, and onPostExecute runs there only after normal
     * completion, not after an error; executeInBackground does neither.
     */
    public Observable<T> executeAsync() {
        checkSetup();
        return createObservable().subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .doOnCompleted(PostExecuteAction.create(this));
    }


    public Observable<T> executeInBackground() {
        checkSetup();
        return createObservable().subscribeOn(Schedulers.io());
    }

    protected void checkSetup() {
        if (!isSetUp()) {
            throw new AssertionError(getClass().getSimpleName() + " is not set up correctly");
        }
    }

    protected abstract boolean isSetUp();

    protected abstract Observable<T> createObservable();

    protected void onPostExecute() {
    }

}
