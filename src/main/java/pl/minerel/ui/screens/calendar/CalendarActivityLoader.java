/*
 * Callable that runs the activity's day preparation, so Observable.fromCallable can schedule it on
 * a background thread; it returns the resulting Void.
 */
package pl.minerel.ui.screens.calendar;

import java.util.concurrent.Callable;

final class CalendarActivityLoader implements Callable {
  private final CalendarActivity activity;

  private CalendarActivityLoader(CalendarActivity activity) {
    this.activity = activity;
  }

  public static Callable create(CalendarActivity activity) {
    return new CalendarActivityLoader(activity);
  }

  @Override
  public Object call() throws Exception {
    return this.activity.loadCalendarDays();
  }
}
