package pl.minerel.model.photos;

final class ErrorLogAction implements rx.b.b {

    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static rx.b.b getInstance() {
        return instance;
    }

    @Override
    public void a(Object item) {
        // Receives the error from the zip step, and the item must be a Throwable.
        Throwable error = (Throwable) item;
        pl.minerel.common.ErrorLogger.logError(error);
    }
}
