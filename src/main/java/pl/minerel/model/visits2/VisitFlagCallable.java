package pl.minerel.model.visits2;

import java.util.concurrent.Callable;

/**
 * Raw Callable that passes fromCallable through to VisitFlagTask.queryVisited, so an exception
 * thrown there reaches subscribers as an error.
 */
final class VisitFlagCallable implements Callable {

    private final VisitFlagTask task;

    private VisitFlagCallable(final VisitFlagTask task) {
        this.task = task;
    }

    public static Callable create(final VisitFlagTask task) {
        return new VisitFlagCallable(task);
    }

    @Override
    public Object call() throws Exception {
        return task.queryVisited();
    }
}
