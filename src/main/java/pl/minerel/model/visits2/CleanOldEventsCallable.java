package pl.minerel.model.visits2;

import java.util.concurrent.Callable;

/**
 * Raw Callable that passes fromCallable through to CleanOldEventsTask.cleanOldEvents, so an
 * exception thrown there reaches subscribers as an error.
 */
final class CleanOldEventsCallable implements Callable {

    private final CleanOldEventsTask task;

    private CleanOldEventsCallable(final CleanOldEventsTask task) {
        this.task = task;
    }

    public static Callable create(final CleanOldEventsTask task) {
        return new CleanOldEventsCallable(task);
    }

    @Override
    public Object call() throws Exception {
        return task.cleanOldEvents();
    }
}
