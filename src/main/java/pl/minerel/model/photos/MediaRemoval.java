/*
 * Deletes the photos of every event that belongs to one Action. EventListLoader loads the events
 * for that single category. Each event is flattened out and mapped to its own PhotoRemoval, and
 * toList waits for every removal's Boolean before AnySuccessCheck reduces them to one result.
 * setTarget must receive a non-null Action first.
 */
package pl.minerel.model.photos;

import java.util.List;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.base.load.event.EventListLoader;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;

import rx.Observable;

public class MediaRemoval extends BaseRxTask<Boolean> {

    private Action target;

    @Override
    protected Observable<Boolean> createObservable() {
        // Each PhotoRemoval emits one Boolean. The list therefore has one entry per loaded event,
        // and it is empty when the category has no events.
        return new EventListLoader()
                .setCategories(new Action[]{target})
                .executeInBackground()
                .flatMap(ListItemsEmitter.getInstance())
                .flatMap(MediaRemovalMapper.getInstance())
                .toList()
                .map(AnySuccessCheck.getInstance());
    }

    static Observable buildRemoval(Event event) {
        return new PhotoRemoval().setTarget(event).executeInBackground();
    }

    /**
     * An empty list counts as success. For example, [] gives true, [false, false] gives false and
     * [false, true] gives true.
     */
    static Boolean isAnySuccessOrEmpty(List<Boolean> success) {
        return success.isEmpty() || success.contains(true);
    }

    @Override
    protected boolean isSetUp() {
        return target != null;
    }

    public MediaRemoval setTarget(Action target) {
        this.target = target;
        return this;
    }
}
