/*
 * Shows an ongoing notification when a place is entered, but only for places the user has selected
 * in preferences and that are not archived. Tapping it opens LoginActivity for that place over its
 * back stack. The text gives the entry time, falling back to now when no timestamp is passed.
 * Place notification IDs count down from Integer.MAX_VALUE, and the cancel method applies the same
 * formula.
 */
package pl.minerel.ui.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import java.util.Date;
import java.util.HashSet;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.common.util.AppUtils;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.DefaultPreferences;
import pl.minerel.ui.screens.login.LoginActivity;

public class PlaceNotifications {


    public static void showPlaceNotification(Place place, Long timestamp) {
        // The stored string set is parsed into IDs; a place missing from it, or archived, gets no
        // notification.
        if(AppUtils.parseIds(DefaultPreferences.getDefaultStringSet(
                "pref_key_notification_places", new HashSet<String>())).contains(place.id) && !place.isArchived()) {

            Intent resultIntent = LoginActivity.createIntent(App.getAppContext(), true, place.id, true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getAppContext());
            stackBuilder.addParentStack(LoginActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            // A null timestamp means "now", used both for the text and for setWhen.
            if(timestamp == null) {
                timestamp = System.currentTimeMillis();
            }
            Date startDate = new Date(timestamp);
            String contentText;
            // Today's entry shows only the time after the "entered at" string; an earlier one
            // shows the short date and time after "entered".
            if (DateFormatter.isSameDay(startDate, new Date())) {
                String timeString = DateFormatter.timeFormat.format(startDate);
                contentText = App.getAppContext().getString(R.string.entered_at) + " " + timeString;
            } else {
                String dateTimeString = DateFormatter.shortDateTimeFormat.format(startDate);
                contentText = App.getAppContext().getString(R.string.entered) + " " + dateTimeString;
            }

            Notification notification = new NotificationCompat.Builder(App.getAppContext())
                    .setContentTitle(place.name)
                    .setContentText(contentText)
                    .setOngoing(true)
                    .setWhen(timestamp)
                    .setSmallIcon(R.drawable.world)
                    .setContentIntent(resultPendingIntent)
                    .build();

            NotificationManager notificationManager = (NotificationManager) App.getAppContext()
                    .getSystemService(App.getAppContext().NOTIFICATION_SERVICE);

            // Set after build so a clear-all leaves it in place until cancelPlaceNotification
            // runs.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            // Counting down from the top keeps place IDs away from small event IDs; place 5 gets
            // ID 2147483642.
            notificationManager.notify(Integer.MAX_VALUE - (int)(long)place.id, notification);
        }
    }

    public static void cancelPlaceNotification(Long id) {
        NotificationManager notificationManager = (NotificationManager) App.getAppContext()
                .getSystemService(App.getAppContext().NOTIFICATION_SERVICE);
        // Must mirror the formula used in showPlaceNotification, so id 5 cancels 2147483642.
        notificationManager.cancel(Integer.MAX_VALUE - id.intValue());
    }

}
