/*
 * Shows an ongoing notification for a running event, with a Stop action that broadcasts the event
 * to NotificationReceiver, and a tap that opens LoginActivity over its back stack. The text gives
 * the start time, or the date and time if the event started on another day. Each event's
 * notification and PendingIntents are keyed by its id, so several events can be shown at once and
 * cancelled one by one.
 */
package pl.minerel.ui.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import java.util.Date;

import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.objects.Event;
import pl.minerel.services.NotificationReceiver;
import pl.minerel.ui.screens.login.LoginActivity;

public class EventNotifications {

    public static void showEventNotification(Event event, String eventName) {
        Intent stopIntent = new Intent(App.getAppContext(), NotificationReceiver.class);
        // The per-event data URI and request code keep each event's stop PendingIntent separate;
        // FLAG_UPDATE_CURRENT puts the current event into it.
        stopIntent.setData(Event.buildVibrationUri(event.getId()));
        Parcelable parcelable = Parcels.wrap(event);
        // The whole event, wrapped by Parceler, travels under this key, not just its id.
        stopIntent.putExtra("arg_event_id", parcelable);
        stopIntent.setAction("action_stop");
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(App.getAppContext(), event.getId().intValue(),
                stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent resultIntent = LoginActivity.createIntent(App.getAppContext(), false, event.getActionId(), true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getAppContext());
        stackBuilder.addParentStack(LoginActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // The event id as request code keeps each event's content intent separate from the others.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(event.getId().intValue(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Date startDate = new Date(event.getStartDate());
        String contentText;
        // An event that started today shows only the time after the "started at" string; an older
        // one shows the short date and time after "started".
        if (DateFormatter.isSameDay(startDate, new Date())) {
            String timeString = DateFormatter.timeFormat.format(startDate);
            contentText = App.getAppContext().getString(R.string.started_at) + " " + timeString;
        } else {
            String dateTimeString = DateFormatter.shortDateTimeFormat.format(startDate);
            contentText = App.getAppContext().getString(R.string.started) + " " + dateTimeString;
        }

        // The name is wrapped in single quotes, so "Run" gives the title "'Run' event".
        Notification notification = new NotificationCompat.Builder(App.getAppContext())
                .setContentTitle("'" + eventName + "' event")
                .setOngoing(true)
                .setWhen(event.getStartDate())
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_action_new_event)
                .addAction(R.drawable.ic_action_accept,
                        App.getAppContext().getString(R.string.stop),
                        stopPendingIntent)
                .setContentIntent(resultPendingIntent)
                .setProgress(100, 25, true)
                .build();

        NotificationManager notificationManager = (NotificationManager) App.getAppContext()
                .getSystemService(App.getAppContext().NOTIFICATION_SERVICE);

        // Set after build so a clear-all cannot remove it; it stays until cancelEventNotification
        // runs.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // cancelEventNotification converts the id with intValue the same way, so both calls reach
        // the same notification.
        notificationManager.notify(event.getId().intValue(), notification);
    }

    public static void cancelEventNotification(Long id) {
        NotificationManager notificationManager = (NotificationManager) App.getAppContext()
                .getSystemService(App.getAppContext().NOTIFICATION_SERVICE);
        notificationManager.cancel(id.intValue());
    }

}
