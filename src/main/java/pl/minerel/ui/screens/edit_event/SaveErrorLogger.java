/*
 * A shared Rx error action that casts each item to Throwable and logs it through ErrorLogger.
 * onActivityResult uses it as the onError handler for uploads.
 */
package pl.minerel.ui.screens.edit_event;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
final class SaveErrorLogger implements Action1 {

    private static final SaveErrorLogger INSTANCE = new SaveErrorLogger();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        ErrorLogger.logError((Throwable) t);
    }
}
