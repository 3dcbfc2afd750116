package pl.minerel.model.archive;

import java.util.concurrent.Callable;

/**
 * Callable adapter so the reorder work runs only when the surrounding Observable is subscribed,
 * not when it is built.
 */
final class ReorderActionsCallable implements Callable<Boolean> {

  private final ReorderTask task;

  private ReorderActionsCallable(ReorderTask task) {
    this.task = task;
  }

  public static Callable<Boolean> create(ReorderTask instance) {
    return new ReorderActionsCallable(instance);
  }

  /**
   * Result comes straight from ReorderTask.reorderActions() and is not altered here.
   */
  @Override
  public Boolean call() throws Exception {
    return task.reorderActions();
  }
}
