package pl.minerel.model.base.load.event;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.photos.MediaRemoval;
import pl.minerel.model.objects.Action;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

/**
 * Runs MediaRemoval on the category, then deletes all events of that action.
 */
public class CategoryEventsDeleter extends BaseRxTask<Boolean> {

    private Action category;

    private TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<Boolean> createObservable() {
        return new MediaRemoval()
                .setTarget(category)
                .executeInBackground()
                .map(this::deleteEvents);
    }

    @Override
    protected boolean isSetUp() {
        return category != null && repository != null;
    }

    /**
     * Ignores its argument; the emitted value is the result of deleteActionEvents.
     */
    private Boolean deleteEvents(Boolean result) {
        return repository.deleteActionEvents(category);
    }

    public CategoryEventsDeleter setCategory(Action category) {
        this.category = category;
        return this;
    }
}
