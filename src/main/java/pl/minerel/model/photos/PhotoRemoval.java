/*
 * Deletes the image files that belong to one event. PhotoFileLister lists the files whose names
 * start with the event's image name. Each file is deleted and its boolean result collected, and
 * AnySuccessMapper reduces the collected results. setTarget must receive a non-null event first.
 */
package pl.minerel.model.photos;

import java.util.List;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Event;

import rx.Observable;

public class PhotoRemoval extends BaseRxTask<Boolean> {

    private Event target;

    @Override
    protected Observable<Boolean> createObservable() {
        // When no files match, the delete step sees no items and toList emits an empty list, which
        // isAnySuccessOrEmpty reports as true.
        return new PhotoFileLister()
                .setRequest(target)
                .executeInBackground()
                .flatMap(ListToObservable.getInstance())
                .map(FileDeleteFunction.getInstance())
                .toList()
                .map(AnySuccessMapper.getInstance());
    }

    /**
     * For example, [false, true] gives true, [false] gives false and [] gives true.
     */
    static Boolean isAnySuccessOrEmpty(List<Boolean> success) {
        return success.isEmpty() || success.contains(true);
    }

    @Override
    protected boolean isSetUp() {
        return target != null;
    }

    public PhotoRemoval setTarget(Event target) {
        this.target = target;
        return this;
    }
}
