package pl.minerel.model.base.load;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.base.load.event.CategoryNameLoader;
import pl.minerel.model.objects.Action;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

/**
 * Runs CategoryNameLoader on the category first, then updateCategory, then applyCategoryUpdate, in
 * that listed order.
 */
public class CategoryUpdater extends BaseRxTask<Boolean> {

    private Action category;

    private TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<Boolean> createObservable() {
        return new CategoryNameLoader()
                .setCategory(category)
                .executeInBackground()
                .d(this::updateCategory)
                .d(this::applyCategoryUpdate);
    }

    /**
     * Ignores its argument and reports whether the category still has reminders.
     */
    final Boolean updateCategory(Boolean result) {
        return repository.hasActionReminders(category);
    }

    @Override
    protected boolean isValid() {
        return repository != null && category != null;
    }

    /**
     * Ignores its argument and deletes the category by its id, returning the repository's result.
     */
    private Boolean applyCategoryUpdate(Boolean result) {
        return repository.deleteActionById(category.getId());
    }

    public CategoryUpdater setCategory(Action category) {
        this.category = category;
        return this;
    }
}
