/*
 * Provides thin accessors over the application's default SharedPreferences, which are separate
 * from the "MyPrefsFile" store used by AppPreferences. Each call looks the store up again through
 * PreferenceManager, and each setter persists with apply.
 */
package pl.minerel.repository;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

import pl.minerel.common.App;

public class DefaultPreferences {

    public static boolean getDefaultBoolean(String key, boolean defaultVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        return prefs.getBoolean(key, defaultVal);
    }

    /**
     * getInt throws ClassCastException if the key holds another type; AppPreferences reads its
     * interval settings with getDefaultString instead and parses them.
     */
    public static int getDefaultInt(String key, int defaultVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        return prefs.getInt(key, defaultVal);
    }

    public static String getDefaultString(String key, String defaultVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        return prefs.getString(key, defaultVal);
    }
    
    public static Set<String> getDefaultStringSet(String key, Set<String> defaultVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        return prefs.getStringSet(key, defaultVal);
    }
    
    /**
     * apply updates the in-memory store first, so a read straight afterwards sees the new set
     * while the disk write finishes in the background.
     */
    public static void setDefaultStringSet(String key, Set<String> val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        prefs.edit().putStringSet(key, val).apply();
    }

    public static void setDefaultBoolean(String key, boolean val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
        prefs.edit().putBoolean(key, val).apply();
    }
}
