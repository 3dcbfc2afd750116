/*
 * Shared stateless Rx error callback for MapPresenter.loadAllLocationLogs: casts the emitted
 * object to Throwable and hands it to ErrorLogger.logError.
 */
package pl.minerel.ui.screens.map;

final class ErrorNotifyAction implements rx.functions.Action1
{
    private static final ErrorNotifyAction INSTANCE = new ErrorNotifyAction();

    private ErrorNotifyAction() {}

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
