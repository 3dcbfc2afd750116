/*
 * Subscriber action that casts each emitted value to a List and passes it to
 * ActionPresenter.applyDateRange, along with the DateRange fixed at creation; a non-List value
 * fails the cast.
 */
package pl.minerel.ui.screens.actions.action;

import java.util.List;

import pl.minerel.ui.components.dateRange.DateRange;
import rx.functions.Action1;

final class DateRangeListConsumer implements Action1<Object> {
  private final ActionPresenter presenter;

  private final DateRange dateRange;

  private DateRangeListConsumer(ActionPresenter presenter, DateRange dateRange) {
    this.presenter = presenter;
    this.dateRange = dateRange;
  }

  public static Action1 create(ActionPresenter presenter, DateRange dateRange) {
    return new DateRangeListConsumer(presenter, dateRange);
  }

  @Override
  public void call(Object o) {
    presenter.applyDateRange(dateRange, (List) o);
  }
}
