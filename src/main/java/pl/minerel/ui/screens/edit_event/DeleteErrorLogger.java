/*
 * A shared Rx error action that casts each item to Throwable and passes it to
 * ErrorLogger.logError. EditEventPresenter.deleteFile uses it as the onError handler.
 */
package pl.minerel.ui.screens.edit_event;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
final class DeleteErrorLogger implements Action1 {

    private static final DeleteErrorLogger INSTANCE = new DeleteErrorLogger();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        ErrorLogger.logError((Throwable) t);
    }
}
