/*
 * Vibrates for a fired reminder. It uses the Reminder unwrapped from the intent when one is
 * present, and falls back to ReminderScheduler's default vibration when the unwrap gives null.
 */
package pl.minerel.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.parceler.Parcels;

import pl.minerel.model.reminder.Reminder;
import pl.minerel.model.reminder.ReminderScheduler;

public class ReminderBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Reminder reminder = Parcels.unwrap(intent.getParcelableExtra("reminder_options_key"));

        if (reminder != null) ReminderScheduler.vibrateReminder(context, reminder);
        else ReminderScheduler.vibrateDefault(context);

    }
}
