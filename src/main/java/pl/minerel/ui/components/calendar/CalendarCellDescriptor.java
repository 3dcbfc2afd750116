package pl.minerel.ui.components.calendar;

import android.util.SparseArray;

import java.util.Date;
import java.util.List;

import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.PlaceEvent;

/**
 * One day cell of a CalendarPickerView month, with the events drawn on it keyed by their colour.
 */
public class CalendarCellDescriptor {
    public enum RangeState { NONE, FIRST, MIDDLE, LAST }

    final Date date;
    final boolean currentMonth;
    final boolean selectable;
    final boolean today;
    final SparseArray<List<Event>> trackEvents = new SparseArray<>();
    final SparseArray<List<PlaceEvent>> placeEvents = new SparseArray<>();

    CalendarCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean today) {
        this.date = date;
        this.currentMonth = currentMonth;
        this.selectable = selectable;
        this.today = today;
    }
}
