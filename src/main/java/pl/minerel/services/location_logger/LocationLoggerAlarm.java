/*
 * Schedules, cancels and queries a repeating alarm that starts LocationLoggerService, keeping the
 * "pref_is_checker" flag in step with it so the alarm can be restored through rescheduleIfEnabled.
 */
package pl.minerel.services.location_logger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.repository.AppPreferences;
import pl.minerel.repository.DefaultPreferences;

public class LocationLoggerAlarm {

    public static void schedule() {
        AppPreferences.setBoolean("pref_is_checker", true);
        // schedule, cancel and isScheduled must all use request code 0 and createIntent(), or
        // they refer to different PendingIntents.
        PendingIntent pi = PendingIntent.getService(App.getAppContext(), 0, createIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
        int defaultFrequency = App.getAppContext().getResources().getInteger(R.integer.default_location_logger_freq);
        // frequency preference is stored in minutes, as a string (list preference)
        long frequency = 1000 * 60 * Integer.parseInt(DefaultPreferences.getDefaultString("pref_loc_checker_frequency_key", String.valueOf(defaultFrequency)));
        long lastCheck = AppPreferences.getLongWithDefault("pref_last_loc_check_key", 0);
        // Time left until the next check is due; with a 15-minute frequency and a check 10 minutes
        // ago, diff is 900000 - 600000 = 300000 ms, so the first alarm fires in five minutes.
        long diff = frequency - (System.currentTimeMillis() - lastCheck);
        // An overdue or never-run check (lastCheck 0) gives a negative diff, so the first alarm
        // fires after one second instead.
        if (diff <= 0) {
            diff = 1000;
        }
        // The trigger time uses the same elapsed-realtime clock as the alarm type; the alarm wakes
        // the device and repeats every frequency ms with inexact timing.
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + diff, frequency, pi);
    }

    /**
     * Restores the alarm only when the stored flag says schedule ran without a later cancel.
     */
    public static void rescheduleIfEnabled() {
        if (AppPreferences.getBoolean("pref_is_checker")) {
            schedule();
        }
    }

    public static void cancel() {
        AppPreferences.setBoolean("pref_is_checker", false);
        AlarmManager am = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getService(App.getAppContext(), 0, createIntent(), 0);
        am.cancel(pi);
    }

    public static boolean isScheduled() {
        // FLAG_NO_CREATE returns null rather than creating a PendingIntent when none matches, so
        // both it and the stored flag must be present.
        PendingIntent pending = PendingIntent.getService(App.getAppContext(), 0, createIntent(), PendingIntent.FLAG_NO_CREATE);
        return pending != null && AppPreferences.getBoolean("pref_is_checker");
    }

    static Intent createIntent() {
        Intent intent = new Intent("pl.minerel.services.location_checker.LocationLoggerService");
        intent.setClass(App.getAppContext(), LocationLoggerService.class);
        return intent;
    }
}
