package pl.minerel.ui.components.calendar;

/**
 * Logging hooks; both calls are no-ops.
 */
final class MessageLog {
    /**
     * Callers still build the arguments, though nothing is formatted or written.
     */
    public static void logFormatted(String format, Object... args) {}

    public static void log(String message){}
}
