/*
 * Fetches the category list with one repository call, getActions, passing includeAll through.
 * fromCallable runs the call only on subscription, so setIncludeAll must be called first.
 */
package pl.minerel.model.base.load;

import java.util.List;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Action;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class CategoryListLoader extends BaseRxTask<List<Action>> {

    private boolean includeAll;

    TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<List<Action>> createObservable() {
        return Observable.fromCallable(this::loadCategories);
    }

    /**
     * includeAll stays false unless setIncludeAll was called before subscription, so by default
     * that flag reaches getActions as false.
     */
    final List loadCategories() throws Exception {
        return repository.getActions(includeAll);
    }

    @Override
    protected boolean isSetUp() {
        return repository != null;
    }

    public CategoryListLoader setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
        return this;
    }
}
