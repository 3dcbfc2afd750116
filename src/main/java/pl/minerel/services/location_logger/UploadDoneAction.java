/*
 * Passes the Boolean result of the location save to the presenter's onUploaded, which broadcasts
 * an update and stops the service.
 */
package pl.minerel.services.location_logger;

import rx.functions.Action1;

final class UploadDoneAction implements Action1 {
    private final LocationLoggerPresenter presenter;

    private UploadDoneAction(LocationLoggerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LocationLoggerPresenter presenter) {
        return new UploadDoneAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onUploaded((Boolean) o);
    }
}
