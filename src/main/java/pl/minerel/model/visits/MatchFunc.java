/*
 * Func1 predicate used by findMatch in LocationCheckTask: it holds one Place and tests each
 * PlaceEvent with LocationCheckTask.matches, which compares place ids.
 */
package pl.minerel.model.visits;

import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;

import rx.functions.Func1;

final class MatchFunc implements Func1 {

  private final Place point;

  private MatchFunc(Place point) {
    this.point = point;
  }

  @Override
  public Object call(Object trackerItem) {
    return LocationCheckTask.matches(point, (PlaceEvent)trackerItem);
  }

  public static Func1 create(Place point) {
    return new MatchFunc(point);
  }
}
