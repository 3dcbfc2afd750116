/*
 * Lets Observable.fromCallable in VisitListLoader defer the query: call runs queryVisits on the
 * loader and returns its list as a raw Object.
 */
package pl.minerel.model.visits2;

import java.util.concurrent.Callable;

final class VisitListCallable implements Callable {

    private final VisitListLoader task;

    private VisitListCallable(final VisitListLoader task) {
        this.task = task;
    }

    public static Callable create(final VisitListLoader task) {
        return new VisitListCallable(task);
    }

    @Override
    public Object call() throws Exception {
        return task.queryVisits();
    }
}
