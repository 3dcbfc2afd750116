package pl.minerel.model.archive;

import java.util.concurrent.Callable;

/**
 * Callable adapter so the unarchive work runs only when the surrounding Observable is subscribed,
 * not when it is built.
 */
final class UnzipCallable implements Callable<Boolean> {

  private final ReorderTask task;

  private UnzipCallable(ReorderTask task) {
    this.task = task;
  }

  public static Callable<Boolean> create(ReorderTask instance) {
    return new UnzipCallable(instance);
  }

  /**
   * Result comes straight from ReorderTask.reorderActions() and is not altered here.
   */
  @Override
  public Boolean call() throws Exception {
    return task.reorderActions();
  }
}
