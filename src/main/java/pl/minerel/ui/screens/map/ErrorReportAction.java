/*
 * Shared stateless Rx error callback for MapPresenter.loadLocationLogs: the emitted object is cast
 * to Throwable and passed to ErrorLogger.logError.
 */
package pl.minerel.ui.screens.map;

final class ErrorReportAction implements rx.functions.Action1
{
    private static final ErrorReportAction INSTANCE = new ErrorReportAction();

    private ErrorReportAction() {}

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
