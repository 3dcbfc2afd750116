/*
 * A shared Rx error action that casts each item to Throwable and logs it through ErrorLogger.
 * loadFiles uses it as the onError handler when listing files.
 */
package pl.minerel.ui.screens.edit_event;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
final class UploadErrorLogger implements Action1 {

    private static final UploadErrorLogger INSTANCE = new UploadErrorLogger();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        ErrorLogger.logError((Throwable) t);
    }
}
