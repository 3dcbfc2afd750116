/*
 * Draws a calendar day cell as a TextView whose drawable state reflects flags set by the picker,
 * with coloured event marks painted on top of the text. Each setter for a visual flag stores it
 * and calls refreshDrawableState, which reaches onCreateDrawableState to merge the matching custom
 * states. onDraw first lets TextView draw, then drawEvents paints place events and timed track
 * events as vertical bars and whole-day track events as dots. positionForTime maps a time of day
 * onto the cell height. The date must be set before a draw that has events, because every bar
 * compares event times against it.
 */
package pl.minerel.ui.components.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.minerel.R;
import pl.minerel.common.util.AppUtils;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.PlaceEvent;

public class CalendarCellView extends TextView {
    private static final int[] selectableState = { R.attr.state_selectable };
    private static final int[] currentMonthState = { R.attr.state_current_month };
    private static final int[] todayState = { R.attr.state_today };
    private static final int[] highlightedState = { R.attr.state_highlighted };
    private static final int[] rangeFirstState = { R.attr.state_range_first };
    private static final int[] rangeMiddleState = { R.attr.state_range_middle };
    private static final int[] rangeLastState = { R.attr.state_range_last };

    private Date date;
    private SparseArray<List<PlaceEvent>> placeEvents;
    private SparseArray<List<Event>> trackEvents;
    private boolean selectable = false;
    private boolean currentMonth = false;
    private boolean today = false;
    private boolean highlighted = false;
    private CalendarCellDescriptor.RangeState rangeState = CalendarCellDescriptor.RangeState.NONE;

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.drawEvents(canvas);
    }

    /**
     * Each SparseArray key is used directly as the paint colour, so all events in one list share
     * that colour. getClipBounds returns a new Rect on each call, so every event starts from the
     * full cell bounds and only top and bottom are changed.
     */
    private void drawEvents(Canvas canvas) {
        // Draw place events
        if(placeEvents != null) {
            for (int i = 0; i < placeEvents.size(); i++) {
                Paint trackPaint = new Paint();
                trackPaint.setColor(placeEvents.keyAt(i));
                for (PlaceEvent event : placeEvents.get(placeEvents.keyAt(i))) {
                    Rect rect = canvas.getClipBounds();
                    int viewHeight = rect.height();
                    Calendar cellDate = Calendar.getInstance();
                    cellDate.setTime(date);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(event.entryTime);
                    // An event that began on an earlier day is drawn from the top of the cell, so
                    // a multi-day event fills every day it covers.
                    if (CalendarPickerView.isSameDay(cellDate, cal))
                        rect.top = positionForTime(event.entryTime, viewHeight);
                    else
                        rect.top = 0;
                    cal = Calendar.getInstance();

                    // An active event has no leave time yet, so its bar runs to the current time
                    // on today's cell and to the full height on any other day.
                    if (!event.isActive()) {
                        cal.setTimeInMillis(event.leaveTime);
                        if (CalendarPickerView.isSameDay(cellDate, cal))
                            rect.bottom = positionForTime(event.leaveTime, viewHeight);
                        else
                            rect.bottom = viewHeight;

                    } else {
                        cal.setTimeInMillis(System.currentTimeMillis());
                        if (CalendarPickerView.isSameDay(cellDate, cal))
                            rect.bottom = positionForTime(System.currentTimeMillis(), viewHeight);
                        else
                            rect.bottom = viewHeight;
                    }
                    canvas.drawRect(rect, trackPaint);
                }
            }
        }

        // Draw track events
        if (trackEvents != null) {
            List<Integer> wholeDayEvents = new ArrayList<>();
            for(int i = 0; i < trackEvents.size(); i++){
                Paint trackPaint = new Paint();
                trackPaint.setColor(trackEvents.keyAt(i));
                for(Event event : trackEvents.get(trackEvents.keyAt(i))){
                    Rect rect = canvas.getClipBounds();
                    // Whole-day events are only collected here by their colour key, one entry per
                    // event, and are drawn after the loop so that the dots sit above the bars.
                    if(event.getEventType() == Event.EventType.WHOLE_DAY){
                        wholeDayEvents.add(trackEvents.keyAt(i));
                    } else if(event.getEventType() == Event.EventType.INSTANT){
                        int top = positionForTime(event.getStartDate(), rect.height());
                        int duration = AppUtils.dpToPx(2);
                        // The 2dp bar is clamped so it never runs past the bottom: with a height
                        // of 100px and a 4px bar, a top of 98 becomes 96.
                        if(top + duration > rect.height()){
                            top = rect.height() - duration;
                        }
                        rect.top = top;
                        rect.bottom = rect.top + duration;
                        canvas.drawRect(rect, trackPaint);
                    } else if(event.getEventType() == Event.EventType.OVER_TIME){
                        int viewHeight = rect.height();
                        Calendar cellDate = Calendar.getInstance();
                        cellDate.setTime(date);
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(event.getStartDate());
                        if (CalendarPickerView.isSameDay(cellDate, cal))
                            rect.top = positionForTime(event.getStartDate(), viewHeight);
                        else
                            rect.top = 0;
                        cal = Calendar.getInstance();

                        // A missing end date is handled like an active event, so the bar runs to
                        // now on today's cell and to the full height otherwise.
                        if (!event.isActive() && event.getEndDate() != null) {
                            cal.setTimeInMillis(event.getEndDate());
                            if (CalendarPickerView.isSameDay(cellDate, cal))
                                rect.bottom = positionForTime(event.getEndDate(), viewHeight);
                            else
                                rect.bottom = viewHeight;

                        } else {
                            cal.setTimeInMillis(System.currentTimeMillis());
                            if (CalendarPickerView.isSameDay(cellDate, cal))
                                rect.bottom = positionForTime(System.currentTimeMillis(), viewHeight);
                            else
                                rect.bottom = viewHeight;
                        }
                        // This happens when start and end fall in the same second or both reach
                        // the cell edges at the same point.
                        if (rect.top == rect.bottom) {
                            // Keep a zero-length event visible with a 1dp line.
                            rect.bottom += AppUtils.dpToPx(1);
                        }
                        canvas.drawRect(rect, trackPaint);
                    }
                }
            }

            // Whole-day events are drawn as dots in a three-column grid
            if(wholeDayEvents.size() > 0){
                Rect rect = canvas.getClipBounds();
                int columnCount = 3;
                int columnWidth = rect.width() / columnCount;
                int columnHeight = rect.width() / (wholeDayEvents.size());
                rect.right = columnHeight;

                for(int i = 0; i < wholeDayEvents.size(); i++){
                    Paint wholeDayEventP = new Paint();
                    wholeDayEventP.setColor(wholeDayEvents.get(i));
                    rect.left += columnHeight;
                    rect.right += columnHeight;
                    // Dot i goes to column i % 3 and row i / 3, each dot being a circle one third
                    // of the cell width across: with a width of 90, dot 4 has a 30px diameter and
                    // sits at (30, 30).
                    int dx = columnWidth * (i % columnCount);
                    int dy = columnWidth * (i / columnCount);
                    RectF rectf = new RectF(dx, dy, dx + columnWidth, dy + columnWidth);
                    canvas.drawOval(rectf, wholeDayEventP);
                }
            }
        }
    }

    /**
     * Only the hour, minute and second of the local time are used, so milliseconds and the date
     * are dropped. The share of the day is then scaled to the height: 06:00 is 0.25 of the day, so
     * in a 200px cell it maps to 50.
     */
    private int positionForTime(long millis, int height) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        long timeMillis = (calendar.get(Calendar.HOUR_OF_DAY) * DateUtils.HOUR_IN_MILLIS) + (calendar.get(Calendar.MINUTE) * DateUtils.MINUTE_IN_MILLIS) + (calendar.get(Calendar.SECOND) * DateUtils.SECOND_IN_MILLIS);
        return (int) (((double)timeMillis/DateUtils.DAY_IN_MILLIS) * height);
    }

    /**
     * Each of the setters that call refreshDrawableState causes onCreateDrawableState to run
     * again, so selectors in the background update without a manual invalidate.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refreshDrawableState();
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        refreshDrawableState();
    }

    public void setToday(boolean today) {
        this.today = today;
        refreshDrawableState();
    }

    /**
     * The date is only stored; it is read on the next onDraw to decide whether event edges fall on
     * this cell's day.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public void setRangeState(CalendarCellDescriptor.RangeState rangeState) {
        this.rangeState = rangeState;
        refreshDrawableState();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        refreshDrawableState();
    }


    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Five extra slots are reserved: at most four boolean states plus one range state can be
        // merged, since the range states exclude each other.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 5);
        if (selectable) mergeDrawableStates(drawableState, selectableState);
        if (currentMonth) mergeDrawableStates(drawableState, currentMonthState);
        if (today) mergeDrawableStates(drawableState, todayState);
        if (highlighted) mergeDrawableStates(drawableState, highlightedState);
        if (rangeState == CalendarCellDescriptor.RangeState.FIRST) {
            mergeDrawableStates(drawableState, rangeFirstState);
        } else if (rangeState == CalendarCellDescriptor.RangeState.MIDDLE) {
            mergeDrawableStates(drawableState, rangeMiddleState);
        } else if (rangeState == CalendarCellDescriptor.RangeState.LAST) {
            mergeDrawableStates(drawableState, rangeLastState);
        }
        return drawableState;
    }


    /**
     * Track and place events are only stored here and appear on the next draw of the cell.
     */
    public void setTrackEvents(SparseArray<List<Event>> trackEvents) {
        this.trackEvents = trackEvents;
    }

    public void setPlaceEvents(SparseArray<List<PlaceEvent>> placeEvents) {
        this.placeEvents = placeEvents;
    }
}
