/*
 * A Runnable that writes one message to the error log through ErrorLog.logNow when it runs;
 * ErrorLog.logInBackground creates it.
 */
package pl.minerel.model.objects;

final class LogMessageTask implements Runnable {
    private final String message;

    private LogMessageTask(String message) {
        this.message = message;
    }

    @Override public void run() {
        ErrorLog.logNow(message);
    }

    public static Runnable create(String message) {
        return new LogMessageTask(message);
    }
}
