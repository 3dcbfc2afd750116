/*
 * Action0 run when the location subscription is unsubscribed, calling the presenter's stopLocating
 * so the location source stops along with its subscription.
 */
package pl.minerel.services.location_logger;

import rx.functions.Action0;

final class StopLoggingAction implements Action0 {
    private final LocationLoggerPresenter presenter;

    private StopLoggingAction(LocationLoggerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(LocationLoggerPresenter presenter) {
        return new StopLoggingAction(presenter);
    }

    @Override
    public void call() {
        presenter.stopLocating();
    }
}
