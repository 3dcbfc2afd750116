/*
 * Rx success callback that hands the Void result of day preparation to the activity's
 * onCalendarLoaded, on whichever thread the subscription delivers it.
 */
package pl.minerel.ui.screens.calendar;

import rx.functions.Action1;

final class LoadingFinishedAction implements Action1 {
  private final CalendarActivity activity;

  private LoadingFinishedAction(CalendarActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CalendarActivity activity) {
    return new LoadingFinishedAction(activity);
  }

  @Override
  public void call(Object arg0) {
    this.activity.onCalendarLoaded((Void) arg0);
  }
}
