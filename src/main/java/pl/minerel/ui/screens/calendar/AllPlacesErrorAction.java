/*
 * Stateless RxJava error callback held as one eagerly created singleton; each value it gets is
 * cast to Throwable and passed to ErrorLogger.logError.
 */
package pl.minerel.ui.screens.calendar;

import pl.minerel.common.ErrorLogger;
import rx.functions.Action1;

final class AllPlacesErrorAction implements Action1 {
    private static final AllPlacesErrorAction INSTANCE;

    static {
        INSTANCE = new AllPlacesErrorAction();
    }

    private AllPlacesErrorAction() {
    }

    @Override
    public void call(Object error) {
        ErrorLogger.logError((Throwable) error);
    }

    public static AllPlacesErrorAction getInstance() {
        return INSTANCE;
    }
}
