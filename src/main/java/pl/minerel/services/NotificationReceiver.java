/*
 * Handles notification button actions: stopping an event, turning the location checker on, or
 * silencing the checker reminder. Stopping saves the event asynchronously, and once the save
 * emits, it broadcasts an update. Save errors go to ErrorLogAction.
 */
package pl.minerel.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.common.util.AppUtils;
import pl.minerel.common.util.Logger;
import pl.minerel.data.Reserved;
import pl.minerel.model.base.load.event.EventSaver;
import pl.minerel.model.objects.Event;
import pl.minerel.repository.DefaultPreferences;
import pl.minerel.services.location_logger.LocationLoggerAlarm;
import pl.minerel.ui.notifications.CheckerNotifications;
import rx.functions.Action1;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        if (intent.getAction().equals("action_stop")) {

            // The event arrives wrapped by Parceler. It is marked inactive and ended at the
            // current time before it is saved.
            Event event = Parcels.unwrap(intent.getParcelableExtra("arg_event_id"));
            event.setActive(false);
            event.setEndDate(System.currentTimeMillis());

            // The update broadcast goes out only when the save emits the saved event. A failed
            // save is only logged.
            new EventSaver().setEvent(event).executeAsync().subscribe(new Action1<Event>() {
                @Override
                public void call(Event event) {
                    sendUpdateBroadcast(context, event);
                }
            }, ErrorLogAction.getInstance());

        } else if (intent.getAction().equals("action_checker_on")) {

            Logger.debug("NotificationReceiver - turning On checker");
            LocationLoggerAlarm.schedule();
            // The toast text joins the location_updates string with ": On".
            String message = context.getText(R.string.location_updates) + ": " + "On";
            CheckerNotifications.cancelCheckerReminder();
            EventBus.getDefault().post(new Reserved());
            AppUtils.showToast(message, context);

        } else if (intent.getAction().equals("action_dont_remind_again")) {

            // BatteryLevelReceiver reads this same key, so storing false stops it from showing the
            // reminder again.
            DefaultPreferences.setDefaultBoolean("pref_checker_reminder_key", false);
            CheckerNotifications.cancelCheckerReminder();
        }
    }

    static void sendUpdateBroadcast(Context context, Event event) {
        // Receivers get only cause code 2 under update_cause_key, not the event itself.
        context.sendBroadcast(new Intent("com.minerel.components.updatereceiver").putExtra("update_cause_key", 2));
    }
}
