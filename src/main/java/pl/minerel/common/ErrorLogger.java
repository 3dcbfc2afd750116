package pl.minerel.common;

import pl.minerel.model.objects.ErrorLog;

/**
 * Class that handles error logging.
 */
public class ErrorLogger {

    /**
     * Logs error to console and error log table.
     *
     * @param e
     */
    public static void logError(Throwable e) {
        e.printStackTrace();
        // Every entry logged here shares this fixed tag.
        ErrorLog.logException("RX-ERROR", e);
    }
}
