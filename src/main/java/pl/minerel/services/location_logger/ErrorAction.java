/*
 * Forwards each error given to this RxJava Action1 to the presenter captured at creation, casting
 * it to Throwable and calling onError, which stops the service.
 */
package pl.minerel.services.location_logger;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    private final LocationLoggerPresenter presenter;

    private ErrorAction(LocationLoggerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LocationLoggerPresenter presenter) {
        return new ErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onError((Throwable) o);
    }
}
