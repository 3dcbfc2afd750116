/*
 * Lets the user pick an hour and minute for a start or end timestamp and publishes the choice on
 * the default EventBus as a TimeSetEvent. newInstance stores the base time, whether it is the
 * start, and optionally the opposite bound. onCreateDialog loads these into fields and opens a
 * TimePickerDialog at the base hour and minute. onTimeSet applies the pick to a copy of the base
 * time and shows a toast instead of posting if the start would fall after the end, or the end
 * before the start.
 */
package pl.minerel.ui.components.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

import pl.minerel.R;
import pl.minerel.data.TimeSetEvent;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private boolean isStartDate;
    private Calendar calendar;
    /**
     * Opposite bound in epoch millis, or null when none was given, in which case no ordering check
     * is done.
     */
    private Long otherDate;
    private boolean cancelled;


    public static TimePickerFragment newInstance(long date, boolean isStart, Long otherDate) {
        Bundle args = new Bundle();
        args.putLong("date_key", date);
        args.putBoolean("is_start_key", isStart);
        if (otherDate != null) {
            args.putLong("other_date_key", otherDate);
        }

        TimePickerFragment fragment = new TimePickerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        long date = arguments.getLong("date_key");
        // -1 marks absence: the key is stored only for a non-null otherDate, and a stored value of
        // -1 would read back as null too.
        otherDate = arguments.getLong("other_date_key", -1);
        otherDate = otherDate == -1 ? null : otherDate;
        isStartDate = arguments.getBoolean("is_start_key");
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog dialog = new TimePickerDialog(
                getActivity(),
                this,
                hour, minute,
                DateFormat.is24HourFormat(getActivity())
        );

        dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(android.R.string.cancel),
                TimePickerCancelListener.create(this)
        );

        return dialog;
    }

    void onCancelClick(DialogInterface dialog, int which) {
        cancelled = true;
        dialog.dismiss();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // a time reported after the cancel button was pressed is ignored
        if (!cancelled) {
            Calendar cal = Calendar.getInstance();
            // Works on a copy, so calendar keeps the base time. The date, seconds and millis come
            // from the base, and only the hour and minute change. Example: base 10:15:30 and pick
            // 09:00 give 09:00:30 on the same day.
            cal.setTimeInMillis(calendar.getTimeInMillis());

            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minute);

            // Equal times pass both checks, so a start equal to the end is accepted.
            if (isStartDate && otherDate != null && cal.getTimeInMillis() > otherDate) {
                String message = getString(R.string.start_date_should_be_less);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } else if (!isStartDate && otherDate != null && cal.getTimeInMillis() < otherDate) {
                String message = getString(R.string.start_date_should_be_greater);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } else {
                // The event carries only the hour, the minute and the start flag, not the combined
                // millis checked above.
                EventBus.getDefault().post(new TimeSetEvent(hourOfDay, minute, isStartDate));
            }
        }
    }
}
