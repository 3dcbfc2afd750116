/*
 * Stateless singleton Func3 for Observable.zip in LocationCheckTask; it casts the three loaded
 * lists and builds the Tuple with LocationCheckTask.buildResult.
 */
package pl.minerel.model.visits;

import java.util.List;

import rx.functions.Func3;

final class SplitFunc implements Func3 {

  private static final SplitFunc INSTANCE = new SplitFunc();

  private SplitFunc() {
  }

  public static Func3 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object t1, Object t2, Object t3) {
    return LocationCheckTask.buildResult((List)t1, (List)t2, (List)t3);
  }
}
