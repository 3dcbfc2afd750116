/*
 * Wraps a ZipTask in a Callable, so runZip runs only when the Observable from
 * ZipTask.createObservable is subscribed; it yields the archive File or null.
 */
package pl.minerel.model.archive;

import java.io.File;
import java.util.concurrent.Callable;

final class ZipCallableWrapper implements Callable<File> {

  private final ZipTask task;

  private ZipCallableWrapper(ZipTask task) {
    this.task = task;
  }

  public static Callable<File> create(ZipTask instance) {
    return new ZipCallableWrapper(instance);
  }

  @Override
  public File call() {
    return task.runZip();
  }
}
