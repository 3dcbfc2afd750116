package pl.minerel.model.base;

import rx.b.a;

/**
 * Calls the task's onPostExecute. executeAsync creates a new one on each call.
 */
final class PostExecuteAction implements a {

    private final BaseRxTask task;

    private PostExecuteAction(BaseRxTask task) {
        this.task = task;
    }

    public static a create(BaseRxTask task) {
        return new PostExecuteAction(task);
    }

    @Override
    public void a() {
        task.onPostExecute();
    }

}
