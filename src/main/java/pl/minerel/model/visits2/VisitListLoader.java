/*
 * Loads the repository's recent place events as one list emission. createObservable wraps
 * queryVisits in VisitListCallable, so the query runs at subscription, and any exception it throws
 * reaches the subscriber as an error.
 */
package pl.minerel.model.visits2;

import java.util.List;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class VisitListLoader extends BaseRxTask<List<PlaceEvent>> {

    private TrackerRepository repository = new TrackerRepository();

    final List queryVisits() throws Exception {
        return repository.getRecentEvents();
    }


    @Override
    protected Observable<List<PlaceEvent>> createObservable() {
        return Observable.fromCallable(VisitListCallable.create(this));
    }

    @Override
    protected boolean isSetUp() {
        return repository != null;
    }
}
