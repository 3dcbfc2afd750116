/*
 * Thin wrappers over android.util.Log that write debug, error and info messages under one shared
 * tag.
 */
package pl.minerel.common.util;

import android.util.Log;

public class Logger {
    private static final String LOG_TAG = "life";

    public static void debug(String text) {
        Log.d(LOG_TAG, text);
    }

    public static void error(String text) {
        Log.e(LOG_TAG, text);
    }

    public static void info(String text) {
        Log.i(LOG_TAG, text);
    }
}
