package pl.minerel.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.repository.AppFileStorage;
import pl.minerel.repository.AppPreferences;

import rx.Observable;

/**
 * General application utility methods.
 */
public class AppUtils {

    public interface Query {
        Object execute() throws Exception;
    }

    public static int defaultSize = 300;

    /**
     * Checks if collection is null or empty.
     *
     * @return true if collection is null or empty
     */
    public static boolean isNullOrEmptyCollection(Collection collection) {
        return (collection == null || collection.isEmpty());
    }

    /**
     * Runs DB query and checks if an error occurred.
     *
     * @return the query result, or null when no query is given
     */
    public static Object runQuery(Query query) {
        Object result;
        try {
            // A null query gives null without raising. Any exception becomes a RuntimeException
            // that carries only the message, not the original exception.
            result = (query == null) ? null : query.execute();
        } catch (Exception e) {
            throw new RuntimeException("Database Exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * Checks if the given permission is granted.
     *
     * @param permission the permission to check
     * @return
     */
    public static boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(App.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Converts density independent pixel unit to pixel unit
     *
     * @param dp the density independent pixel unit value to convert
     * @return the pixel value
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = App.getAppContext().getResources().getDisplayMetrics();
        // Example: 16 dp on a screen with density 2.0 gives 32 px, rounded to the nearest pixel.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
        return px;
    }

    /**
     * Runs regular notification with title and a text
     *
     * @param title that appears in the notification
     * @param text the text of the notification
     */
    public static void showNotification(String title, String text) {
        Notification notification = new NotificationCompat.Builder(App.getAppContext())
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_action_new_event)
                .setContentIntent(null)
                .build();
        NotificationManager notificationManager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each new notification replaces the previous one.
        notificationManager.notify(0, notification);
    }

    /**
     * Shows toast with given text for a short time in the activity from activityContext.
     *
     * @param text the text of the toast
     * @param activityContext the context variable
     */
    public static void showToast(String text, Context activityContext) {
        Toast.makeText(activityContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks whether or not Screen Orientation is Landscape.
     * @return - returns true for Landscape or false for Portrait
     */
    public static boolean isLandscape(Context context) {
        // A null context falls back to the application context.
        if (context != null)
            return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        else
            return (App.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public static Set<Long> parseIds(Set<String> ids) {
        // Entries that do not parse as longs, including null ones, are logged and dropped, so the
        // result can be smaller than the input.
        Set<Long> r = new HashSet<>(ids.size());
        for (String s : ids) {
            try {
                r.add(Long.valueOf(s));
            } catch (NumberFormatException ex) {
                android.util.Log.e("life", "Exception parsing place id from preferences");
            }
        }
        return r;
    }

    public static Set<String> toIdStrings(Set<Long> ids) {
        // A null element throws NullPointerException on unboxing.
        Set<String> r = new HashSet<>(ids.size());
        for (Long id : ids)
            r.add(Long.toString(id));
        return r;
    }

    public static void runInBackground(Runnable runnable) {
        // Starts a new thread on every call; the caller gets no handle to join or cancel it.
        new Thread(runnable).start();
    }

    /**
     * Copies the legacy map images from the images folder to the maps folder once,
     * deleting each original that was copied.
     */
    public static void copyLegacyMaps() {
        // The flag is set before any copying, so an interrupted or failed run is never retried.
        if (AppPreferences.getBooleanWithDefault("already_copied_legacy_maps_key", false)) return;
        AppPreferences.setBoolean("already_copied_legacy_maps_key", true);
        Logger.debug("copying legacy map images");
        // Files come oldest first, and folders are skipped.
        List<File> imageFiles = FileUtils.listSortedFiles(AppFileStorage.imagesDir());
        Observable.from(imageFiles)
           .subscribe(LegacyMapCopyAction.getInstance());
    }

    static void copyLegacyMap(File mapFile) {
        File legacyMap = mapFile;
        // A file of the same name already in the maps folder is overwritten.
        File newMapLocation = new File(AppFileStorage.mapsDir(), mapFile.getName());
        boolean result = FileUtils.copyFile(legacyMap, newMapLocation);
        // The original is removed only when the copy reported success.
        if (result) legacyMap.delete();
        Logger.debug("copied and deleted file " + mapFile.getName() + " - " + result);
    }
}
