/*
 * Two ranges are kept: dateRange, the applied one, and pending, which is only previewed. refresh
 * displays pending when it is set and dateRange otherwise, and shows done and cancel only while
 * something is pending. applyRange and setEnabledState both clear pending and set changedByUser,
 * which mirrors the toggle, before refreshing, and only setEnabledState calls the listener. Small
 * listener classes forward clicks to the package-private on...Click methods, and the popup's ones
 * also pass the window to close.
 */
package pl.minerel.ui.components.dateRange;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import pl.minerel.R;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.ui.components.dialogs.DatePickerDialogFragment;
import pl.minerel.ui.components.dialogs.TimePickerFragment;
import pl.minerel.ui.listeners.StateListener;

/**
 * Shows a date range and lets the user change it. Picked dates and times come back from the
 * pickers through EventBus (Slot, TimeSetEvent) to the host, which hands them to setDate/setTime.
 * The toggle switches the chosen range on (StateListener.onEnabled) or off (onDisabled: the host
 * derives the range from its data). Back/next and the popup's presets only show a pending range
 * until done applies it or cancel drops it.
 */
public class DateRangeView extends LinearLayout {
    /**
     * Needed by the pickers; until init sets it, tapping a date or time opens nothing.
     */
    private FragmentManager fragmentManager;
    /**
     * May be null, in which case setEnabledState only updates the view.
     */
    private StateListener listener;
    private DateRange dateRange;
    /**
     * A previewed range from back, next or a popup preset; null when nothing awaits done or
     * cancel.
     */
    private DateRange pending;
    /**
     * Kept equal to the toggle's checked state by setChangedByUser.
     */
    private boolean changedByUser;
    /**
     * The open popup, if any, so done, cancel, reset and a second select can close it.
     */
    private PopupWindow popup;

    private final CheckBox toggleView;
    private final TextView startView;
    private final TextView endView;
    private final View doneView;
    private final View cancelView;

    public DateRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.date_range_view, this, true);
        toggleView = (CheckBox) findViewById(R.id.date_range_toggle);
        startView = (TextView) findViewById(R.id.date_range_start);
        endView = (TextView) findViewById(R.id.date_range_end);
        doneView = findViewById(R.id.date_range_done);
        cancelView = findViewById(R.id.date_range_cancel);
        toggleView.setOnClickListener(ToggleClickListener.newInstance(this));
        startView.setOnClickListener(StartClickListener.newInstance(this));
        endView.setOnClickListener(EndClickListener.newInstance(this));
        doneView.setOnClickListener(DoneClickListener.newInstance(this));
        cancelView.setOnClickListener(CancelClickListener.newInstance(this));
        findViewById(R.id.date_range_back).setOnClickListener(BackClickListener.newInstance(this));
        findViewById(R.id.date_range_next).setOnClickListener(NextClickListener.newInstance(this));
        findViewById(R.id.date_range_select).setOnClickListener(SelectClickListener.newInstance(this));
        // With no range yet, both texts are empty and done and cancel are hidden.
        refresh();
    }

    public void init(FragmentManager fragmentManager, StateListener listener) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
        // Setting a range from outside drops any preview but leaves the toggle as it was.
        pending = null;
        refresh();
    }

    /**
     * True when the user chose the range (it is switched on).
     */
    public boolean isValid() {
        return changedByUser && dateRange != null;
    }

    public void setChangedByUser(boolean changedByUser) {
        this.changedByUser = changedByUser;
        // setChecked fires no click listener, so this doesn't loop back into onToggleClick.
        toggleView.setChecked(changedByUser);
    }

    /**
     * A picked day: the start moves to that day's first moment, the end to its last. Returns true
     * when the range changed (the caller reloads).
     */
    public boolean setDate(int year, int month, int day, boolean isStart) {
        Calendar picked = Calendar.getInstance();
        // Calendar months are zero-based; the time of day left from now is cut off by the start
        // and end helpers below.
        picked.set(year, month, day);
        // With no range yet, the other bound comes from a range running from now to the end of
        // today.
        DateRange range = current();
        if (isStart) {
            // Picking the 5th as start gives the 5th at 00:00:00.000 with the end kept.
            return applyRange(DateRange.toStartCalendar(picked.getTimeInMillis()).getTimeInMillis(), range.getEnd());
        }
        // The end becomes the picked day's last millisecond, 23:59:59.999.
        return applyRange(range.getStart(), DateRange.toEndOfDay(picked.getTimeInMillis(), 0));
    }

    /**
     * A picked time of the start or end day. Returns true when the range changed.
     */
    public boolean setTime(int hour, int minute, boolean isStart) {
        DateRange range = current();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(isStart ? range.getStart() : range.getEnd());
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        // The end keeps :59.999 so it stays the last millisecond of the picked minute, the same
        // form as the day ends DateRange builds.
        time.set(Calendar.SECOND, isStart ? 0 : 59);
        time.set(Calendar.MILLISECOND, isStart ? 0 : 999);
        if (isStart) {
            return applyRange(time.getTimeInMillis(), range.getEnd());
        }
        return applyRange(range.getStart(), time.getTimeInMillis());
    }

    private DateRange current() {
        return dateRange != null ? dateRange : new DateRange(System.currentTimeMillis(), null);
    }

    private boolean applyRange(long start, long end) {
        // Reports no change only when the range was already switched on with both bounds equal, so
        // switching on an unchanged range still returns true.
        boolean same = changedByUser && dateRange != null
                && dateRange.getStart() == start && dateRange.getEnd() == end;
        dateRange = new DateRange(start, end);
        pending = null;
        // Applying a date or time switches the range on.
        setChangedByUser(true);
        refresh();
        return !same;
    }

    private void setEnabledState(boolean enabled) {
        pending = null;
        setChangedByUser(enabled);
        refresh();
        if (listener != null) {
            if (enabled) {
                listener.onEnabled();
            } else {
                // Without a listener the toggle changes only the display.
                listener.onDisabled();
            }
        }
    }

    private DateRange shown() {
        return pending != null ? pending : dateRange;
    }

    private void setPending(DateRange range) {
        pending = range;
        refresh();
    }

    private void refresh() {
        DateRange range = shown();
        startView.setText(range != null ? DateFormatter.shortDateFormat.format(new Date(range.getStart())) : "");
        endView.setText(range != null ? DateFormatter.shortDateFormat.format(new Date(range.getEnd())) : "");
        int pendingVisibility = pending != null ? View.VISIBLE : View.GONE;
        doneView.setVisibility(pendingVisibility);
        cancelView.setVisibility(pendingVisibility);
    }

    private void showDatePicker(boolean isStart) {
        DateRange range = shown();
        // Needs both a range and init's FragmentManager; the opposite bound is passed along as
        // well.
        if (range != null && fragmentManager != null) {
            DatePickerDialogFragment.newInstance(isStart ? range.getStart() : range.getEnd(), isStart,
                    isStart ? range.getEnd() : range.getStart()).show(fragmentManager, "date_picker");
        }
    }

    private void showTimePicker(boolean isStart) {
        // Uses the applied range, not the preview, so a picked time lands on what is already
        // applied.
        DateRange range = dateRange;
        if (range != null && fragmentManager != null) {
            TimePickerFragment.newInstance(isStart ? range.getStart() : range.getEnd(), isStart,
                    isStart ? range.getEnd() : range.getStart()).show(fragmentManager, "time_picker");
        }
    }

    /**
     * Moves the shown range by its own length, earlier or later.
     */
    private void shift(int direction) {
        DateRange range = shown();
        if (range != null) {
            // Length counts the end millisecond: a day from 00:00:00.000 to 23:59:59.999 is
            // 86,400,000 ms, so back lands exactly on the previous day.
            long length = range.getEnd() - range.getStart() + 1;
            // Only a preview until done applies it.
            setPending(new DateRange(range.getStart() + direction * length, range.getEnd() + direction * length));
        }
    }

    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    void onToggleClick(View view) {
        // The checkbox has already flipped its checked state when the click arrives.
        setEnabledState(toggleView.isChecked());
    }

    void onStartClick(View view) {
        showDatePicker(true);
    }

    void onEndClick(View view) {
        showDatePicker(false);
    }

    void onBackClick(View view) {
        shift(-1);
    }

    void onNextClick(View view) {
        shift(1);
    }

    /**
     * Applies the pending range.
     */
    void onDoneClick(View view) {
        dismissPopup();
        // Without a preview, done only closes the popup.
        if (pending != null) {
            // Set before setEnabledState, which clears pending and tells the listener the range is
            // on.
            dateRange = pending;
            setEnabledState(true);
        }
    }

    void onCancelClick(View view) {
        dismissPopup();
        // Dropping the preview returns the display to dateRange.
        setPending(null);
    }

    /**
     * Preset: today.
     */
    void onTodayClick(View view) {
        setPending(DateRange.forDay(System.currentTimeMillis(), 0));
    }

    /**
     * Preset: the current month.
     */
    void onMonthClick(View view) {
        Calendar first = DateRange.toStartCalendar(System.currentTimeMillis());
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) first.clone();
        last.add(Calendar.MONTH, 1);
        // The end is one millisecond before the next month's first midnight, so a 30-day month
        // ends on the 30th at 23:59:59.999.
        setPending(new DateRange(first.getTimeInMillis(), last.getTimeInMillis() - 1));
    }

    /**
     * Opens the end: the range runs to the end of today.
     */
    void onOpenEndClick(View view) {
        DateRange range = shown();
        if (range != null) {
            // A null end makes DateRange end at the end of today.
            setPending(new DateRange(range.getStart(), null));
        }
    }

    /**
     * Switches the chosen range off, so the host derives it from its data.
     */
    void onResetClick(View view) {
        dismissPopup();
        setEnabledState(false);
    }

    void onSelectClick(View view) {
        // Closes any earlier popup before building a new one.
        dismissPopup();
        View content = LayoutInflater.from(getContext()).inflate(R.layout.date_range_popup, null);
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        CheckBox popupToggle = (CheckBox) content.findViewById(R.id.date_range_popup_toggle);
        // The popup's toggle starts from the current on or off state.
        popupToggle.setChecked(changedByUser);
        popupToggle.setOnClickListener(PopupToggleClickListener.newInstance(this, window));
        content.findViewById(R.id.date_range_popup_title).setOnClickListener(PopupDismissClickListener.newInstance(this, window));
        content.findViewById(R.id.date_range_start_time).setOnClickListener(PopupStartTimeClickListener.newInstance(this, window));
        content.findViewById(R.id.date_range_end_time).setOnClickListener(PopupEndTimeClickListener.newInstance(this, window));
        content.findViewById(R.id.date_range_popup_cancel).setOnClickListener(PopupCancelClickListener.newInstance(this, window));
        content.findViewById(R.id.date_range_popup_done).setOnClickListener(PopupDoneClickListener.newInstance(this, window));
        content.findViewById(R.id.date_range_today).setOnClickListener(TodayClickListener.newInstance(this));
        content.findViewById(R.id.date_range_month).setOnClickListener(MonthClickListener.newInstance(this));
        content.findViewById(R.id.date_range_open_end).setOnClickListener(OpenEndClickListener.newInstance(this));
        content.findViewById(R.id.date_range_reset).setOnClickListener(ResetClickListener.newInstance(this));
        // Kept so dismissPopup can close it from done, cancel, reset or another select.
        popup = window;
        // Anchored below the tapped view.
        window.showAsDropDown(view);
    }

    void onPopupStartTimeClick(PopupWindow popup, View view) {
        popup.dismiss();
        // The time pickers are reached only from the popup.
        showTimePicker(true);
    }

    void onPopupEndTimeClick(PopupWindow popup, View view) {
        popup.dismiss();
        showTimePicker(false);
    }

    void onPopupToggleClick(PopupWindow popup, View view) {
        popup.dismiss();
        // view is the popup's checkbox, already flipped by the click.
        setEnabledState(((CheckBox) view).isChecked());
    }

    void onPopupDismissClick(PopupWindow popup, View view) {
        popup.dismiss();
    }

    void onPopupCancelClick(PopupWindow popup, View view) {
        popup.dismiss();
        // onCancelClick's dismissPopup closes the same window again and clears the popup field.
        onCancelClick(view);
    }

    void onPopupDoneClick(PopupWindow popup, View view) {
        popup.dismiss();
        // onDoneClick then applies the preview if there is one.
        onDoneClick(view);
    }
}
