/*
 * Callers call init, which clears earlier events, then addEvents and addPlaceEvents once per
 * colour, then prepareDays, then showDays on the main thread. prepareDays builds new month grids
 * and a map from each in-month day's midnight to its cell, then puts every event on the cells it
 * spans. The new grids replace months in one assignment at the end. MonthAdapter draws one month
 * per list row from months, and only selectable cells get click handlers. The selected cell is
 * tracked by identity and highlighted on redraw.
 */
package pl.minerel.ui.components.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pl.minerel.R;
import pl.minerel.common.util.AppUtils;
import pl.minerel.data.Snapshot;
import pl.minerel.data.Timestamp;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.dateRange.DateRange;

/**
 * Scrolling list of months from init's min date to its max date (exclusive). Events and visits are
 * added with their colour, distributed over the days they cover by prepareDays (off the main
 * thread) and shown by showDays. A day tap posts a Snapshot of that day, a long tap a Timestamp.
 */
public class CalendarPickerView extends ListView {
    public enum SelectionMode { SINGLE }

    private Date minDate;
    private Date maxDate;
    /**
     * Each entry is {Integer colour, List}, and prepareDays casts both back, so the lists are read
     * when it runs, not when they are added.
     */
    private final List<Object[]> trackEvents = new ArrayList<>();
    private final List<Object[]> placeEvents = new ArrayList<>();
    /**
     * Months, each a list of week rows of seven cells.
     */
    private List<List<List<CalendarCellDescriptor>>> months = new ArrayList<>();
    /**
     * Compared by identity, so it matches no cell once prepareDays has built new ones.
     */
    private CalendarCellDescriptor selected;
    private final MonthAdapter adapter = new MonthAdapter();

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header and footer take list positions, which scrollToPosition accounts for; both
        // start hidden.
        addHeaderView(createNavButton(context, R.id.show_before, R.string.calendar_show_before));
        addFooterView(createNavButton(context, R.id.show_later, R.string.calendar_show_later));
        setDivider(null);
    }

    private static Button createNavButton(Context context, int id, int text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setVisibility(View.GONE);
        return button;
    }

    public FluentInitializer init(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        trackEvents.clear();
        placeEvents.clear();
        return new FluentInitializer();
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            // The mode isn't read; clearing the selection is the only effect.
            selected = null;
            return this;
        }
    }

    public void addEvents(List<Event> events, Integer color) {
        trackEvents.add(new Object[] {color, events});
    }

    public void addPlaceEvents(List<PlaceEvent> events, Integer color) {
        placeEvents.add(new Object[] {color, events});
    }

    public Date getStartDate() {
        return minDate;
    }

    public Date getEndDate() {
        return maxDate;
    }

    /**
     * Builds the month grids and puts each event on every day from its start to its end (or now
     * while it is active). Returns null; Void only fits the Callable its callers wrap it in.
     */
    public Void prepareDays() {
        List<List<List<CalendarCellDescriptor>>> newMonths = new ArrayList<>();
        Map<Long, CalendarCellDescriptor> days = new HashMap<>();
        Calendar today = Calendar.getInstance();
        // min is midnight of minDate's day, so a cell on that day is selectable even when minDate
        // falls later that day.
        Calendar min = DateRange.toStartCalendar(minDate.getTime());
        Calendar month = DateRange.toStartCalendar(minDate.getTime());
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (month.getTime().before(maxDate)) {
            List<List<CalendarCellDescriptor>> weeks = new ArrayList<>();
            Calendar cal = (Calendar) month.clone();
            // Steps back to the locale's first weekday: a month starting on Wednesday (4) with
            // Monday (2) first goes back (4 - 2 + 7) % 7 = 2 days.
            cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7));
            do {
                List<CalendarCellDescriptor> week = new ArrayList<>(7);
                // cal runs on across rows, so after each row it holds the day that follows it.
                for (int i = 0; i < 7; i++, cal.add(Calendar.DATE, 1)) {
                    boolean currentMonth = cal.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                    boolean selectable = currentMonth && !cal.before(min) && cal.getTime().before(maxDate);
                    CalendarCellDescriptor cell = new CalendarCellDescriptor(cal.getTime(), currentMonth,
                            selectable, isSameDay(cal, today));
                    // Only in-month cells are keyed, so leading and trailing days from
                    // neighbouring months never get events; keys are midnight times, matching what
                    // daysBetween looks up.
                    if (currentMonth) days.put(cal.getTimeInMillis(), cell);
                    week.add(cell);
                }
                weeks.add(week);
            } while (cal.get(Calendar.MONTH) == month.get(Calendar.MONTH));
            newMonths.add(weeks);
            month.add(Calendar.MONTH, 1);
        }
        long now = System.currentTimeMillis();
        for (Object[] entry : trackEvents) {
            for (Event event : (List<Event>) entry[1]) {
                // Only OVER_TIME events span days; the others end where they start and land on one
                // day.
                long end = event.getEventType() != Event.EventType.OVER_TIME ? event.getStartDate()
                        : event.getEndOrNow(now);
                for (CalendarCellDescriptor cell : daysBetween(days, event.getStartDate(), end))
                    addTo(cell.trackEvents, (Integer) entry[0], event);
            }
        }
        for (Object[] entry : placeEvents) {
            for (PlaceEvent visit : (List<PlaceEvent>) entry[1]) {
                // A visit that is still active or has no leave time runs up to now.
                long end = visit.isActive() || visit.leaveTime == null ? now : visit.leaveTime;
                for (CalendarCellDescriptor cell : daysBetween(days, visit.entryTime, end))
                    addTo(cell.placeEvents, (Integer) entry[0], visit);
            }
        }
        // The adapter keeps showing the old months until this assignment and a later showDays.
        months = newMonths;
        return null;
    }

    /**
     * Groups items by colour on one cell, creating the list the first time that colour appears
     * there.
     */
    private static <T> void addTo(SparseArray<List<T>> byColor, int color, T item) {
        List<T> list = byColor.get(color);
        if (list == null) {
            list = new ArrayList<>();
            byColor.put(color, list);
        }
        list.add(item);
    }

    private static List<CalendarCellDescriptor> daysBetween(Map<Long, CalendarCellDescriptor> days,
            long start, long end) {
        List<CalendarCellDescriptor> result = new ArrayList<>();
        // Walks day midnights from the start's day up to end inclusive, so 10:00 one day to 09:00
        // two days later yields three days; days missing from the map are skipped.
        for (Calendar day = DateRange.toStartCalendar(start); day.getTimeInMillis() <= end; day.add(Calendar.DATE, 1)) {
            CalendarCellDescriptor cell = days.get(day.getTimeInMillis());
            if (cell != null) result.add(cell);
        }
        return result;
    }

    /**
     * Shows the prepared months on the main thread and scrolls to the last one.
     */
    public void showDays() {
        // The adapter is attached only on the first call; later calls just refresh it.
        if (getAdapter() == null) setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // post queues the scroll on the view's message queue, so it runs after this call returns.
        post(PickerUpdateTask.create(this, months.size() - 1, false));
    }

    void scrollToPosition(int position, boolean animate) {
        MessageLog.logFormatted("Scrolling to month %d", position);
        // Header views sit before the months, so the month index is shifted by their count.
        if (animate) smoothScrollToPosition(position + getHeaderViewsCount());
        else setSelection(position + getHeaderViewsCount());
    }

    public static boolean isSameDay(Calendar cal, Calendar selectedDate) {
        // Compares year and day of year only, so the time of day is ignored.
        return cal.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == selectedDate.get(Calendar.DAY_OF_YEAR);
    }

    private void onDayClicked(CalendarCellDescriptor cell) {
        selected = cell;
        // Redraws the rows so the highlight moves to the new cell.
        adapter.notifyDataSetChanged();
        // Subscribers get the day's colour-keyed events and its midnight time.
        EventBus.getDefault().post(new Snapshot(cell.trackEvents, cell.placeEvents, cell.date.getTime()));
    }

    private boolean onDayLongClicked(CalendarCellDescriptor cell) {
        EventBus.getDefault().post(new Timestamp(cell.date.getTime()));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private class MonthAdapter extends BaseAdapter {
        private final SimpleDateFormat titleFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());

        @Override public int getCount() {
            return months.size();
        }

        @Override public Object getItem(int position) {
            return months.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is refilled from scratch below.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.calendar_month, parent, false);
            // The seventh cell of the first row always lies in the month, since the row starts at
            // most six days before the 1st, so its date names the month in the title.
            List<List<CalendarCellDescriptor>> weeks = months.get(position);
            ((TextView) view.findViewById(R.id.calendar_month_title))
                    .setText(titleFormat.format(weeks.get(0).get(6).date));
            LinearLayout grid = (LinearLayout) view.findViewById(R.id.calendar_month_grid);
            // Clears the cells left from the month a recycled row showed before.
            grid.removeAllViews();
            LinearLayout header = new LinearLayout(getContext());
            String[] names = new DateFormatSymbols().getShortWeekdays();
            Calendar cal = Calendar.getInstance();
            // getShortWeekdays is indexed 1..7 from Sunday; with Monday (2) first, i = 0 gives 2
            // and i = 6 wraps round to 1, Sunday.
            for (int i = 0; i < 7; i++)
                header.addView(createLabel(names[(cal.getFirstDayOfWeek() - 1 + i) % 7 + 1]), cellParams(0));
            grid.addView(header);
            for (List<CalendarCellDescriptor> week : weeks) {
                LinearLayout row = new LinearLayout(getContext());
                for (CalendarCellDescriptor cell : week)
                    row.addView(createCell(cell), cellParams(AppUtils.dpToPx(48)));
                grid.addView(row);
            }
            return view;
        }

        private LinearLayout.LayoutParams cellParams(int height) {
            // Width 0 with weight 1 splits a row into seven equal columns; a height of 0 means
            // wrap content.
            return new LinearLayout.LayoutParams(0, height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        }

        private TextView createLabel(String text) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(text);
            return label;
        }

        private View createCell(CalendarCellDescriptor cell) {
            CalendarCellView view = new CalendarCellView(getContext(), null);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.calendar_cell_bg);
            Calendar cal = Calendar.getInstance();
            cal.setTime(cell.date);
            view.setText(Integer.toString(cal.get(Calendar.DAY_OF_MONTH)));
            view.setDate(cell.date);
            view.setSelectable(cell.selectable);
            view.setCurrentMonth(cell.currentMonth);
            view.setToday(cell.today);
            // Identity check against the last clicked cell.
            view.setHighlighted(cell == selected);
            view.setRangeState(CalendarCellDescriptor.RangeState.NONE);
            view.setTrackEvents(cell.trackEvents);
            view.setPlaceEvents(cell.placeEvents);
            // Cells outside the month or the min..max span get no listeners, so taps on them do
            // nothing.
            if (cell.selectable) {
                view.setOnClickListener(v -> onDayClicked(cell));
                view.setOnLongClickListener(v -> onDayLongClicked(cell));
            }
            return view;
        }
    }
}
