/*
 * Adapts VisitListTask.isStillValid to RxJava's Func1 so createObservable can use it in filter.
 * The filter holds the task, and call decides each event.
 */
package pl.minerel.model.visits2;

import pl.minerel.model.objects.PlaceEvent;

import rx.functions.Func1;

final class VisitValidityFilter implements Func1<PlaceEvent, Boolean> {

    private final VisitListTask task;

    private VisitValidityFilter(final VisitListTask task) {
        this.task = task;
    }

    public static Func1<PlaceEvent, Boolean> create(final VisitListTask task) {
        return new VisitValidityFilter(task);
    }

    @Override
    public Boolean call(PlaceEvent event) {
        return task.isStillValid(event);
    }
}
