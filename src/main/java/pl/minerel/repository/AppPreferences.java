/*
 * Keeps small key-value settings in a private SharedPreferences file named "MyPrefsFile", looked
 * up again through the application context on each call. It also decides whether the automatic
 * database and pictures backups are due. Writers use apply, which updates the in-memory values at
 * once and persists them in the background. The due checks combine three sources: an enable flag
 * and an interval string from DefaultPreferences, a default interval from integer resources, and
 * the last-backup timestamp kept in this private file.
 */
package pl.minerel.repository;

import android.content.Context;
import android.content.SharedPreferences;

import pl.minerel.R;
import pl.minerel.common.App;

public class AppPreferences {

    public static void setBoolean(String key, boolean value) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(String key) {
        return getBooleanWithDefault(key, false);
    }

    public static boolean getBooleanWithDefault(String key, boolean defaultVal) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultVal);
    }
    
    /**
     * An absent key reads as -1.
     */
    public static long getLong(String key) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        return preferences.getLong(key, -1);
    }

    public static long getLongWithDefault(String key, long defaultVal) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultVal);
    }
    
    public static void setLong(String key, long value) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putLong(key, value);
        prefsEditor.apply();
    }

    /**
     * Backups default to enabled; when the switch is off, the method returns false without reading
     * any interval.
     */
    public static boolean isAutoBackupGdriveDue() {
        boolean isDue = false;
        boolean autoBackupAllowed = DefaultPreferences.getDefaultBoolean("pref_auto_backup_gdrive_key", true);
        if (!autoBackupAllowed) {
            return isDue;
        }

        int defaultIntervalDays = App.getAppContext().getResources().getInteger(R.integer.gdrive_backup_pref_default);
        String intervalDaysPref = DefaultPreferences.getDefaultString("pref_gdrive_backup_freq_key", String.valueOf(defaultIntervalDays));
        // The interval is kept as a string preference, so it is parsed here; a non-numeric value
        // makes parseInt throw NumberFormatException.
        int autoBackupIntervalDays = Integer.parseInt(intervalDaysPref);
        // Days are multiplied by 86400 in int arithmetic and only then widened by the long 1000;
        // for example, 7 days gives 604800 and then 604,800,000 ms.
        long intervalMillis = autoBackupIntervalDays * 24 * 60 * 60 * (long) 1000;
        // A missing timestamp defaults to 0, the epoch, so a device that has never backed up gets
        // a next date long past and the check returns true.
        long nextBackupDate = AppPreferences.getLongWithDefault("pref_last_auto_backup_gdrive", 0) + intervalMillis;
        // The comparison is strict, so exactly at the next date the backup is not yet due.
        if (nextBackupDate < System.currentTimeMillis()) {
            isDue = true;
        }
        return isDue;
    }

    public static boolean isPicturesBackupDue() {
        boolean isDue = false;
        boolean autoBackupAllowed = DefaultPreferences.getDefaultBoolean("pref_auto_backup_pictures_gdrive_key", true);
        if (!autoBackupAllowed) {
            return isDue;
        }

        // Follows the same calculation as isAutoBackupGdriveDue, but with its own enable key,
        // resource default, frequency key and last-run key, so the two schedules run
        // independently.
        int defaultIntervalDays = App.getAppContext().getResources().getInteger(R.integer.gdrive_pictures_backup_pref_default);
        // Stored as a string, like the frequency above.
        int autoBackupIntervalDays = Integer.parseInt(DefaultPreferences.getDefaultString("pref_gdrive_pictures_backup_freq_key", String.valueOf(defaultIntervalDays)));
        long intervalMillis = autoBackupIntervalDays * 24 * 60 * 60 * (long) 1000;
        long nextBackupDate = AppPreferences.getLongWithDefault("pref_last_auto_backup_pictures_gdrive", 0) + intervalMillis;
        if (nextBackupDate < System.currentTimeMillis()) {
            isDue = true;
        }
        return isDue;
    }

    public static void setString(String key, String value) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    public static String getString(String key) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

}
