package pl.minerel.model.photos;

final class ErrorLogAction implements rx.functions.Action1 {

    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object item) {
        // The item must be a Throwable.
        Throwable error = (Throwable) item;
        pl.minerel.common.ErrorLogger.logError(error);
    }
}
