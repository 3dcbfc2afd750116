/*
 * Builds and cancels a reminder notification with two broadcast actions, "don't show again" and
 * "turn on", both handled by NotificationReceiver. Tapping the notification body opens
 * ActionsActivity over its parent back stack. The reminder is shown and cancelled under one fixed
 * notification ID. The Context argument is used only to load the title and text strings;
 * everything else uses the application context.
 */
package pl.minerel.ui.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.model.objects.Event;
import pl.minerel.services.NotificationReceiver;
import pl.minerel.ui.screens.actions.ActionsActivity;

public class CheckerNotifications {

    public static void showCheckerReminder(Context context) {
        /* Setup actions for notification */
        Intent checkerOnIntent = new Intent(App.getAppContext(), NotificationReceiver.class);
        checkerOnIntent.setAction("action_checker_on");
        // Both action PendingIntents use request code 12, but their actions differ, so Android
        // keeps them as separate PendingIntents.
        PendingIntent checkerOnPendingIntent = PendingIntent.getBroadcast(App.getAppContext(), 12,
                checkerOnIntent, 0);

        Intent cancelIntent = new Intent(App.getAppContext(), NotificationReceiver.class);
        cancelIntent.setAction("action_dont_remind_again");
        // Flags 0 means an existing matching PendingIntent is reused unchanged rather than
        // updated.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(App.getAppContext(), 12,
                cancelIntent, 0);

        Intent resultIntent = new Intent(App.getAppContext(), ActionsActivity.class);
        Uri uri = Event.buildVibrationUri(274553L);
        resultIntent.setData(uri);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getAppContext());
        stackBuilder.addParentStack(ActionsActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with this
        // intent's.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(App.getAppContext())
                .setContentTitle(context.getString(R.string.checker_reminder_noti_title))
                .setContentText(context.getString(R.string.checker_reminder_noti_content))
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .addAction(R.drawable.ic_action_remove,
                        App.getAppContext().getString(R.string.dont_show_again),
                        cancelPendingIntent)
                .addAction(R.drawable.ic_action_accept,
                        App.getAppContext().getString(R.string.turn_on),
                        checkerOnPendingIntent)
                .setContentIntent(resultPendingIntent)
                .build();

        NotificationManager notificationManager = (NotificationManager) App.getAppContext()
                .getSystemService(App.getAppContext().NOTIFICATION_SERVICE);
        // cancelCheckerReminder must use this same ID to remove the reminder.
        notificationManager.notify(274553, notification);
    }

    public static void cancelCheckerReminder() {
        NotificationManager notificationManager = (NotificationManager) App.getAppContext()
                .getSystemService(App.getAppContext().NOTIFICATION_SERVICE);
        notificationManager.cancel(274553);
    }
}
