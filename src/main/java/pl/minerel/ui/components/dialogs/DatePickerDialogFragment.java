/*
 * Opens a DatePickerDialog preset to a given instant. It can be bounded by the other end of a date
 * range, so a start date cannot pass the end and an end date cannot precede the start. The
 * negative button is replaced so that a cancel sets a flag checked in onDateSet. This keeps a
 * cancelled dialog from posting a Slot.
 */
package pl.minerel.ui.components.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

import pl.minerel.data.Slot;

/**
 * Date picker whose chosen day is passed to EventBus.getDefault().post as a Slot; a negative-button tap passes
 * nothing.
 */
public class DatePickerDialogFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    private boolean cancelled;

    private boolean isStartDate;

    public DatePickerDialogFragment() {}

    /**
     * otherDate is optional and is written to the bundle only when it is non-null, so its key is
     * absent when there is no bound.
     */
    public static DatePickerDialogFragment newInstance(final long defaultDate,
                                                       final boolean isStartDate,
                                                       final Long otherDate) {
        final Bundle bundle = new Bundle();

        bundle.putLong("date_key", defaultDate);
        bundle.putBoolean("is_start_key", isStartDate);

        if (otherDate != null) {
            bundle.putLong("other_date_key", otherDate);
        }

        final DatePickerDialogFragment fragment = new DatePickerDialogFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle bundle = this.getArguments();

        final long dateMillis = bundle.getLong("date_key");
        // A missing key reads as -1 and is turned back into null. A stored otherDate of exactly -1
        // ms would also be treated as no bound.
        Long otherDate = bundle.getLong("other_date_key", -1);

        if (otherDate == -1) {
            otherDate = null;
        }

        isStartDate = bundle.getBoolean("is_start_key");

        final Calendar cal = Calendar.getInstance();
        // Calendar uses the default time zone, and MONTH is zero-based, which is the form
        // DatePickerDialog expects.
        cal.setTimeInMillis(dateMillis);

        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog dialog = new DatePickerDialog(this.getActivity(), this, year, month, day);

        // Replaces the default negative button so that a cancel goes through onCancelClicked and
        // sets the cancelled flag.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(android.R.string.cancel),
                DatePickerCancelListener.newInstance(this));

        // picking the start date: it may not be later than the other date
        if (isStartDate && otherDate != null) {
            dialog.getDatePicker().setMaxDate(otherDate);
        // picking the end date: it may not be earlier than the other date
        } else if (otherDate != null) {
            dialog.getDatePicker().setMinDate(otherDate);
        }

        return dialog;
    }

    /**
     * The flag is set before dismissing, so any onDateSet call that follows posts nothing.
     */
    void onCancelClicked(final DialogInterface dialogInterface, final int i) {
        cancelled = true;
        dialogInterface.dismiss();
    }

    /**
     * The posted month stays zero-based. For example, picking 5 March posts Slot(year, 2, 5,
     * isStartDate).
     */
    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
        if (!cancelled) {
            EventBus.getDefault().post(new Slot(year, month, day, isStartDate));
        }
    }
}
