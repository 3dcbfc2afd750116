/*
 * Deletes an event in three steps: PhotoRemoval runs for it, then the repository entry is deleted,
 * and the notification and reminder are cancelled. Each step is mapped from the previous emission,
 * and the cancellation happens only when the deletion reports true.
 */
package pl.minerel.model.base.load.event;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.photos.PhotoRemoval;
import pl.minerel.model.objects.Event;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.model.reminder.ReminderCanceller;
import pl.minerel.ui.notifications.EventNotifications;

import rx.Observable;

public class EventDeleter extends BaseRxTask<Boolean> {

    private Event event;

    private final TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<Boolean> createObservable() {
        return new PhotoRemoval()
                .setTarget(event)
                .executeInBackground()
                .map(this::deleteEntry)
                .map(this::onDeleted);
    }

    /**
     * The photo-removal value is ignored, so the entry is deleted whatever PhotoRemoval emitted.
     * The boolean returned here decides whether onDeleted cancels anything.
     */
    final Boolean deleteEntry(Boolean result) {
        return repository.deleteEntry(event);
    }

    @Override
    protected boolean isSetUp() {
        // The id is required because the cancellation in onDeleted uses it.
        return event != null && event.getId() != null && repository != null;
    }

    private Boolean onDeleted(Boolean result) {
        if (result) {
            EventNotifications.cancelEventNotification(event.getId());
            ReminderCanceller.cancelReminder(event.getId(), event.getReminderId());
        }
        return result;
    }

    public EventDeleter setEvent(Event event) {
        this.event = event;
        return this;
    }
}
