/*
 * Saves one action through the repository and emits whatever saveAction returns. The save runs
 * inside fromCallable, so it happens on subscription, not when createObservable is called.
 */
package pl.minerel.model.base.load;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Action;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class CategorySaver extends BaseRxTask<Action> {

    private Action category;

    TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<Action> createObservable() {
        return Observable.fromCallable(this::saveCategory);
    }

    final Action saveCategory() throws Exception {
        return repository.saveAction(category);
    }

    @Override
    protected boolean isSetUp() {
        // With no category set through setCategory, the task reports itself as not set up.
        return repository != null && category != null;
    }

    public CategorySaver setCategory(Action category) {
        this.category = category;
        return this;
    }

}
