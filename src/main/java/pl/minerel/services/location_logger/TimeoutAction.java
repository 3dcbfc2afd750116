/*
 * Delivers the 33-second timer's emission to the presenter's onTimeout, which saves the best fix
 * gathered so far.
 */
package pl.minerel.services.location_logger;

import rx.functions.Action1;

final class TimeoutAction implements Action1 {
    private final LocationLoggerPresenter presenter;

    private TimeoutAction(LocationLoggerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LocationLoggerPresenter presenter) {
        return new TimeoutAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onTimeout((Long) o);
    }
}
