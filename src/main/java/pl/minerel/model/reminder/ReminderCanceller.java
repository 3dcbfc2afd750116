/*
 * Undoes a scheduled reminder: it can delete the stored row in the background, cancels the
 * vibration alarm, and stops and cancels the wifi checker service. Each PendingIntent is rebuilt
 * with the same component, data URI and request code 1. Android uses those to match it to a
 * pending one already set with AlarmManager, so they must stay identical to what scheduling used.
 */
package pl.minerel.model.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import pl.minerel.common.App;
import pl.minerel.common.util.AppUtils;
import pl.minerel.model.objects.Event;
import pl.minerel.services.ReminderBroadcastReceiver;
import pl.minerel.services.WifiCheckerService;

public class ReminderCanceller {

    public static final Long ONE_MINUTE = Long.valueOf(60 * 1000);

    public static void cancelReminder(Long id, Long reminderId) {
        // A null id means there is nothing to cancel, so the method does nothing, and the row
        // deletion is skipped too.
        if (id != null) {
            if (reminderId != null) {
                // The delete runs off the calling thread via CancelRunnable, so the alarm
                // cancellation below does not wait for it.
                AppUtils.runInBackground(CancelRunnable.create(reminderId));
            }
            AlarmManager alarmManager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(App.getAppContext(), ReminderBroadcastReceiver.class);
            intent.setData(Event.buildVibrationUri(id));
            PendingIntent pendingIntent = PendingIntent.getBroadcast(App.getAppContext(), 1,
                                                                     intent, 0
            );
            alarmManager.cancel(pendingIntent);

            intent = new Intent(App.getAppContext(), WifiCheckerService.class);
            intent.setData(Event.buildWifiUri(id));
            // Stopping the running service and cancelling its alarm together end both the current
            // check and any later scheduled start.
            App.getAppContext().stopService(intent);
            pendingIntent = PendingIntent.getService(App.getAppContext(), 1,
                                                                     intent, 0
            );
            alarmManager.cancel(pendingIntent);
        }
    }

    static void deleteReminder(Long reminderId) {
        Reminder.delete(reminderId);
    }

    /**
     * Repeats only the wifi steps of cancelReminder, for when the wifi checker must stop while the
     * vibration alarm stays set.
     */
    public static void cancelWifiChecker(Long id) {
        if (id != null) {
            AlarmManager alarmManager = (AlarmManager) App.getAppContext().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(App.getAppContext(), WifiCheckerService.class);
            intent.setData(Event.buildWifiUri(id));
            App.getAppContext().stopService(intent);
            PendingIntent pendingIntent = PendingIntent.getService(App.getAppContext(), 1,
                    intent, 0
            );
            alarmManager.cancel(pendingIntent);
        }
    }
}
