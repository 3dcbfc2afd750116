/*
 * Runs on a battery broadcast and keeps location logging going. If no logger alarm is scheduled,
 * it schedules one when logging is enabled. If logging is disabled, it shows the checker reminder
 * instead, when reminders are enabled.
 */
package pl.minerel.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.minerel.common.util.Logger;
import pl.minerel.repository.DefaultPreferences;
import pl.minerel.services.location_logger.LocationLoggerAlarm;
import pl.minerel.ui.notifications.CheckerNotifications;

public class BatteryLevelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.debug("BatteryBroadcastReceiver");

        boolean isAlarmScheduled = LocationLoggerAlarm.isScheduled();
        boolean reminderOn = DefaultPreferences.getDefaultBoolean("pref_checker_reminder_key", true);
        boolean logLocationPreference = DefaultPreferences.getDefaultBoolean("pref_location_loger_on", true);

        // Both preferences default to true when unset. An alarm that is already scheduled means
        // nothing happens at all.
        if (!isAlarmScheduled && logLocationPreference) LocationLoggerAlarm.schedule();

        else if (!isAlarmScheduled && !logLocationPreference && reminderOn) CheckerNotifications.showCheckerReminder(context);
    }
}
