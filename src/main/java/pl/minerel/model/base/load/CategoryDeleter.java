package pl.minerel.model.base.load;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.base.load.event.CategoryEventsDeleter;
import pl.minerel.model.objects.Action;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

/**
 * Runs deleteReminders first (it removes the reminders of the category's events, so the events must
 * still exist), then CategoryEventsDeleter, then deleteCategory, in that listed order.
 */
public class CategoryDeleter extends BaseRxTask<Boolean> {

    private Action category;

    private TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<Boolean> createObservable() {
        return Observable.fromCallable(() -> deleteReminders(null))
                .flatMap(result -> new CategoryEventsDeleter()
                        .setCategory(category)
                        .executeInBackground())
                .map(this::deleteCategory);
    }

    /**
     * Ignores its argument and deletes the category's non-default reminders, emitting true.
     */
    final Boolean deleteReminders(Boolean result) {
        return repository.deleteActionReminders(category);
    }

    @Override
    protected boolean isSetUp() {
        return repository != null && category != null;
    }

    /**
     * Ignores its argument and deletes the category by its id, returning the repository's result.
     */
    private Boolean deleteCategory(Boolean result) {
        return repository.deleteActionById(category.getId());
    }

    public CategoryDeleter setCategory(Action category) {
        this.category = category;
        return this;
    }
}
