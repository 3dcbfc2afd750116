/*
 * Wraps a reminder id in a Runnable whose run deletes that reminder's stored row through
 * ReminderCanceller, so the deletion can be handed to a background runner.
 */
package pl.minerel.model.reminder;

final class CancelRunnable implements Runnable {
    private final Long reminderId;

    private CancelRunnable(final Long reminderId) {
        this.reminderId = reminderId;
    }

    public static Runnable create(final Long reminderId) {
        return new CancelRunnable(reminderId);
    }

    @Override
    public void run() {
        ReminderCanceller.deleteReminder(this.reminderId);
    }
}
