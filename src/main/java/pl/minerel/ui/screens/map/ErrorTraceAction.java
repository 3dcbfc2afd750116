/*
 * Shared stateless Rx error callback for MapPresenter.reloadLocationLogs: casts the emission to
 * Throwable and forwards it to ErrorLogger.logError.
 */
package pl.minerel.ui.screens.map;

final class ErrorTraceAction implements rx.functions.Action1
{
    private static final ErrorTraceAction INSTANCE = new ErrorTraceAction();

    private ErrorTraceAction() {}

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
