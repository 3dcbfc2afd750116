/*
 * Error callback for the snapshot save. It logs the Throwable through ErrorLogger.logError, and
 * because only the success path finishes, a failed save leaves the activity open.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class LogFailureOnSave implements Action1 {
    private static final LogFailureOnSave INSTANCE = new LogFailureOnSave();

    private LogFailureOnSave() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object p0) {
        ErrorLogger.logError((Throwable) p0);
    }
}
