package pl.minerel.ui.screens.calendar;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;

import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.ScreenModel;

/**
 * View interface for the calendar screen.
 */
public interface CalendarView extends ScreenModel {

  /**
   * Per-day data arrives in two shapes. showDayDetails takes SparseArray maps with int keys and a
   * single day value. showCalendarByDate takes HashMap maps keyed by Long, together with a
   * DateRange.
   */
  void refresh();

  /**
   * Returns selected date range for the view
   * @return currently represented date span
   */
  DateRange getDateRange();

  /**
   * Displays the details dialog for one day
   */
  void showDayDetails(List<Action> visibleActivities,
                    List<Place> visibleLocations, SparseArray<List<Event>> events,
                    SparseArray<List<PlaceEvent>> tasks, long day);

  /**
   * Displays calendar for selected set of days
   */
  void showCalendarByDate(List<Action> visibleActivities,
                          List<Place> visibleLocations, HashMap<Long, List<Event>> events,
                          HashMap<Long, List<PlaceEvent>> tasks, DateRange display);

  /**
   * Displays the place selection dialog
   */
  void showPlaceSelectionDialog(List<String> displayed, boolean[] selected);

  /**
   * Displays checkbox selection dialog
   *
   * @param displayed    - available checkbox values
   * @param selected     - currently selected values
   */
  void showSelectionDialog(List<String> displayed, boolean[] selected);

  /**
   * Updates current date range
   * @param range - new date range
   */
  void setDateRange(DateRange range);
}
