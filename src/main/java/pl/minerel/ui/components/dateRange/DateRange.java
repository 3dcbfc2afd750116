package pl.minerel.ui.components.dateRange;

import java.util.Calendar;

/**
 * A time span in milliseconds. A range built without an end runs to the end of the current day,
 * so getEnd() is never null.
 */
public class DateRange {
    Long start;
    Long end;

    DateRange() {
    }

    public DateRange(Long start, Long end) {
        this.start = start;
        this.end = end != null ? end : toEndOfDay(System.currentTimeMillis(), 0);
    }

    public Long getStart() {
        return start;
    }

    public Long getEnd() {
        return end;
    }

    /**
     * The whole day that lies dayOffset days from the day of the given time.
     */
    public static DateRange forDay(long time, int dayOffset) {
        Calendar day = toStartCalendar(time);
        day.add(Calendar.DATE, dayOffset);
        return new DateRange(day.getTimeInMillis(), toEndOfDay(day.getTimeInMillis(), 0));
    }

    /**
     * Midnight at the start of the day of the given time.
     */
    public static Calendar toStartCalendar(Long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Midnight at the start of the day after the given time, the exclusive end of that day.
     */
    public static Calendar toEndCalendar(Long time) {
        Calendar calendar = toStartCalendar(time);
        calendar.add(Calendar.DATE, 1);
        return calendar;
    }

    static long toEndOfDay(long time, int dayOffset) {
        Calendar calendar = toEndCalendar(time);
        calendar.add(Calendar.DATE, dayOffset);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * This range with its start moved one month earlier (a calendar's "show before").
     */
    public DateRange withPreviousMonth() {
        Calendar from = toStartCalendar(start);
        from.add(Calendar.MONTH, -1);
        return new DateRange(from.getTimeInMillis(), end);
    }

    /**
     * This range with its end moved one month later, but not past today (a calendar's "show
     * later").
     */
    public DateRange withNextMonth() {
        Calendar to = toEndCalendar(end);
        to.add(Calendar.MONTH, 1);
        return new DateRange(start, Math.min(to.getTimeInMillis() - 1, toEndOfDay(System.currentTimeMillis(), 0)));
    }
}
