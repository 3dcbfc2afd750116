package pl.minerel.model.archive;

import java.util.concurrent.Callable;

/**
 * Callable adapter so the unarchive work runs only when the surrounding Observable is subscribed,
 * not when it is built.
 */
final class UnzipCallable implements Callable<Boolean> {

  private final ArchiveIdsTask task;

  private UnzipCallable(ArchiveIdsTask task) {
    this.task = task;
  }

  public static Callable<Boolean> create(ArchiveIdsTask instance) {
    return new UnzipCallable(instance);
  }

  /**
   * Result comes straight from ArchiveIdsTask.unarchiveIds() and is not altered here.
   */
  @Override
  public Boolean call() throws Exception {
    return task.unarchiveIds();
  }
}
