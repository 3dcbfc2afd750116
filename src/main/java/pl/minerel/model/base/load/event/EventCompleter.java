/*
 * Completes an event: it clears the active flag, stamps the current time as the end date and saves
 * it, then cancels the event's notification and reminder. The cancellation is chained with map
 * after the save, so it is skipped if saveEntry throws.
 */
package pl.minerel.model.base.load.event;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Event;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.model.reminder.ReminderCanceller;
import pl.minerel.ui.notifications.EventNotifications;

import rx.Observable;

public class EventCompleter extends BaseRxTask<Boolean> {

    private Event event;

    private final TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<Boolean> createObservable() {
        return Observable.fromCallable(this::completeEvent)
                .map(this::onCompleted);
    }

    /**
     * This changes the same Event object passed to setEvent, so the caller sees the new state. It
     * emits true whenever saveEntry returns without throwing.
     */
    final Boolean completeEvent() throws Exception {
        event.setActive(false);
        event.setEndDate(System.currentTimeMillis());
        repository.saveEntry(event);
        return true;
    }

    private Boolean onCompleted(Boolean result) {
        EventNotifications.cancelEventNotification(event.getId());
        ReminderCanceller.cancelReminder(event.getId(), event.getReminderId());
        return result;
    }

    @Override
    protected boolean isSetUp() {
        return event != null && repository != null;
    }

    public EventCompleter setEvent(Event event) {
        this.event = event;
        return this;
    }
}
