/*
 * Passes each Location emitted by the location Observable to the presenter's onLocation, where the
 * presenter captured at creation decides whether the fix is kept and saved.
 */
package pl.minerel.services.location_logger;

import android.location.Location;

import rx.functions.Action1;

final class LocationAction implements Action1 {
    private final LocationLoggerPresenter presenter;

    private LocationAction(LocationLoggerPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LocationLoggerPresenter presenter) {
        return new LocationAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onLocation((Location) o);
    }
}
