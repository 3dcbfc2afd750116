/*
 * Loads events matching optional filters, passing them all to one findEntries call on
 * subscription. The filters are category ids, a text query, a from/to range and includeAll. The
 * setters chain and may be called in any order. Filters never set are passed as null, except
 * includeAll, which starts as true.
 */
package pl.minerel.model.base.load.event;

import java.util.Arrays;
import java.util.List;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class EventListLoader extends BaseRxTask<List<Event>> {

    private final TrackerRepository repository = new TrackerRepository();

    private List<Long> categoryIds;

    private String query;

    private boolean includeAll = true;

    private Long from;

    private Long to;

    @Override
    protected Observable<List<Event>> createObservable() {
        return Observable.fromCallable(this::loadEvents);
    }

    final List loadEvents() throws Exception {
        return repository.findEntries(categoryIds, includeAll, from, to, query);
    }

    @Override
    protected boolean isSetUp() {
        return repository != null;
    }

    public EventListLoader setQuery(String query) {
        this.query = query;
        return this;
    }

    public EventListLoader setCategories(Action... categories) {
        // Maps the actions to their ids in argument order. Called with no actions, this gives an
        // empty list rather than null.
        categoryIds = Observable.from(Arrays.asList(categories)).map(Action::getId).toList().toBlocking().single();
        return this;
    }

    public EventListLoader setCategoryIds(Long[] ids) {
        // A null array leaves any ids set earlier in place instead of clearing them.
        if (ids != null) {
            categoryIds = Arrays.asList(ids);
        }
        return this;
    }

    public EventListLoader setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
        return this;
    }

    public EventListLoader setRange(Long from, Long to) {
        this.from = from;
        this.to = to;
        return this;
    }
}
