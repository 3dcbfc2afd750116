/*
 * Callable that defers ItemListTask.loadInRange until subscription; ItemListTask.createObservable
 * picks it only when both rangeStart and rangeEnd are set.
 */
package pl.minerel.model.visits;

import java.util.List;
import java.util.concurrent.Callable;

final class ItemListRangeCallable implements Callable<List> {

  private final ItemListTask task;

  private ItemListRangeCallable(ItemListTask task) {
    this.task = task;
  }

  public static Callable create(ItemListTask instance) {
    return new ItemListRangeCallable(instance);
  }

  @Override
  public List call() {
    return task.loadInRange();
  }
}
