/*
 * Wraps an UnzipTask in a Callable, so unzipArchive runs only when the Observable built by
 * UnzipTask.createObservable is subscribed.
 */
package pl.minerel.model.archive;

import java.util.concurrent.Callable;

final class UnzipCallableWrapper implements Callable<Boolean> {

  private final UnzipTask task;

  private UnzipCallableWrapper(UnzipTask task) {
    this.task = task;
  }

  public static Callable<Boolean> create(UnzipTask instance) {
    return new UnzipCallableWrapper(instance);
  }

  @Override
  public Boolean call() {
    return task.unzipArchive();
  }
}
