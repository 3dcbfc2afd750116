/*
 * Saves an event and then, for over-time events only, shows or clears its notification depending
 * on whether it is still active. The follow-up runs in doOnCompleted once the save finishes, on a
 * separate subscription. Its errors go to the logger rather than to the caller of this task.
 */
package pl.minerel.model.base.load.event;

import pl.minerel.common.ErrorLogger;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Event;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.model.reminder.ReminderCanceller;
import pl.minerel.ui.notifications.EventNotifications;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EventSaver extends BaseRxTask<Event> {

    private Event event;

    private String note;

    private TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<Event> createObservable() {
        // The name is set while the observable is built, not when it runs, so the event is renamed
        // even if nothing ever subscribes.
        event.setName("Event");
        return Observable.fromCallable(this::saveEvent)
                .doOnCompleted(this::onEventSaved);
    }

    final Event saveEvent() throws Exception {
        return repository.saveEntry(event);
    }

    @Override
    protected boolean isSetUp() {
        return repository != null && event != null;
    }

    // Running over-time events get a notification, finished ones have it and their reminder cleared.
    final void onEventSaved() {
        // Other event types trigger neither branch. Both checks read the event field, not the
        // object that saveEntry returned.
        if (event.getEventType() == Event.EventType.OVER_TIME && event.isActive()) {
            scheduleReminder(true);
        } else if (event.getEventType() == Event.EventType.OVER_TIME && !event.isActive()) {
            scheduleReminder(false);
        }
    }

    private void scheduleReminder(boolean show) {
        // The main-thread scheduler is passed into the chain. Failures are routed to
        // ErrorLogger.logError, and successful results go to a no-op.
        Observable.fromCallable(() -> applyEventChange(show))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(EventSaver::logNothing, ErrorLogger::logError);
    }

    private Object applyEventChange(boolean show)
            throws Exception {
        if (show) {
            EventNotifications.showEventNotification(event, note);
        } else {
            EventNotifications.cancelEventNotification(event.getId());
            ReminderCanceller.cancelReminder(event.getId(), event.getReminderId());
        }
        // The null exists only to satisfy fromCallable; it is delivered to logNothing and
        // discarded.
        return null;
    }

    private static void logNothing(Object object) {
        // no-op
    }

    public EventSaver setEvent(Event event) {
        this.event = event;
        return this;
    }

    public EventSaver setNote(String note) {
        this.note = note;
        return this;
    }
}
