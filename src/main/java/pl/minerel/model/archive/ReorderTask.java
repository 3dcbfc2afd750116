/*
 * Saves a new order of places or activities by passing the id list to the repository method for
 * the kind given to setType. isSetUp needs both ids and type. Nothing clears them after a run, so
 * the task can be run again with the same values.
 */
package pl.minerel.model.archive;

import java.util.List;

import pl.minerel.model.ItemKind;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class ReorderTask extends BaseRxTask<Boolean> {
    private TrackerRepository repository = new TrackerRepository();
    private List<String> ids;
    private ItemKind type;

    @Override
    protected Observable<Boolean> createObservable() {
        // A kind other than places or activities emits one null and writes nothing.
        return type == ItemKind.PLACES
                ? Observable.fromCallable(this::reorderPlaces)
                : type == ItemKind.ACTIVITIES
                ? Observable.fromCallable(this::reorderActions)
                : Observable.just((Boolean) null);
    }

    final Boolean reorderPlaces() throws Exception {
        return repository.reorderPlaces(ids);
    }

    final Boolean reorderActions() throws Exception {
        return repository.reorderActions(ids);
    }

    @Override
    protected boolean isSetUp() {
        return repository != null
                && ids != null
                && type != null;
    }

    public ReorderTask setIds(List<String> ids) {
        this.ids = ids;
        return this;
    }

    public ReorderTask setType(ItemKind type) {
        this.type = type;
        return this;
    }
}
