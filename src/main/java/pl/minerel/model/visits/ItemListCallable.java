/*
 * Callable that defers ItemListTask.loadModified, the query by last-modified range, until the
 * Observable built in ItemListTask.createObservable is subscribed.
 */
package pl.minerel.model.visits;

import java.util.List;
import java.util.concurrent.Callable;

final class ItemListCallable implements Callable<List> {

  private final ItemListTask task;

  private ItemListCallable(ItemListTask task) {
    this.task = task;
  }

  public static Callable create(ItemListTask instance) {
    return new ItemListCallable(instance);
  }

  @Override
  public List call() {
    return task.loadModified();
  }
}
