package pl.minerel.model.visits2;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class CleanOldEventsTask extends BaseRxTask<Boolean> {

    private TrackerRepository repository = new TrackerRepository();

    /**
     * Called from CleanOldEventsCallable when the observable is subscribed; its result is the
     * single value emitted.
     */
    final Boolean cleanOldEvents() throws Exception {
        return repository.cleanOldEvents();
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return Observable.fromCallable(CleanOldEventsCallable.create(this));
    }

    @Override
    protected boolean isSetUp() {
        return repository != null;
    }
}
