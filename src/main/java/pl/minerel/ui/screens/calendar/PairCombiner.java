/*
 * Shared zip function that puts its two list arguments into an android Pair, with the first
 * argument as first and the second as second.
 */
package pl.minerel.ui.screens.calendar;

import android.util.Pair;

import java.util.List;

import rx.functions.Func2;

final class PairCombiner implements Func2 {
  private static final PairCombiner INSTANCE = new PairCombiner();

  private PairCombiner() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object arg0, Object arg1) {
    return new Pair((List) arg0, (List) arg1);
  }
}
