/*
 * Shared stateless Rx error callback for MapPresenter.loadPlaces: casts the emitted object to
 * Throwable and passes it to ErrorLogger.logError.
 */
package pl.minerel.ui.screens.map;

final class ErrorLogAction implements rx.functions.Action1
{
    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {}

    public static rx.functions.Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable)
    {
        pl.minerel.common.ErrorLogger.logError((Throwable) throwable);
    }
}
