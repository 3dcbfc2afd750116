package pl.minerel.model.visits2;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class DeletePlaceEventsTask extends BaseRxTask<Boolean> {

    private TrackerRepository repository = new TrackerRepository();

    private Place place;

    /**
     * Must be called before the task runs, because isSetUp returns false while place is null.
     * Returns this for chaining.
     */
    public DeletePlaceEventsTask setPlace(Place place) {
        this.place = place;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return repository.observeDeletePlaceEvents(place);
    }

    @Override
    protected boolean isSetUp() {
        return place != null && repository != null;
    }
}
