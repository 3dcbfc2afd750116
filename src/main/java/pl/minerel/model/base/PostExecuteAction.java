/*
 * An Action0 that calls a task's onPostExecute; BaseRxTask.executeAsync creates one per call as
 * its completion callback.
 */
package pl.minerel.model.base;

import rx.functions.Action0;

final class PostExecuteAction implements Action0 {

    private final BaseRxTask task;

    private PostExecuteAction(BaseRxTask task) {
        this.task = task;
    }

    public static Action0 create(BaseRxTask task) {
        return new PostExecuteAction(task);
    }

    @Override
    public void call() {
        task.onPostExecute();
    }

}
