/*
 * Func1 adapter for flatMap in LocationCheckTask: it casts each zipped Tuple, hands it to
 * processResult and returns that Observable to be flattened.
 */
package pl.minerel.model.visits;

import pl.minerel.common.Tuple;

import rx.functions.Func1;

final class LocationCheckFunc implements Func1 {

  private final LocationCheckTask task;

  private LocationCheckFunc(LocationCheckTask task) {
    this.task = task;
  }

  public static Func1 create(LocationCheckTask instance) {
    return new LocationCheckFunc(instance);
  }

  @Override
  public Object call(Object tuple) {
    return task.processResult((Tuple)tuple);
  }
}
