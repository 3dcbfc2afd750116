package pl.minerel.ui.screens.edit_event;

import pl.minerel.model.objects.Event;
import rx.Observable;
import rx.functions.Func1;

/**
 * Passes each string from the saveEvent chain to saveEvent as the note, together with the
 * event captured at creation.
 */
final class AttachmentLoadMapper implements Func1<String, Observable<Event>> {

    private final EditEventInteractor interactor;
    private final Event event;

    private AttachmentLoadMapper(EditEventInteractor interactor, Event event) {
        this.interactor = interactor;
        this.event = event;
    }

    public static Func1<String, Observable<Event>> create(EditEventInteractor interactor, Event event) {
        return new AttachmentLoadMapper(interactor, event);
    }

    @Override
    public Observable<Event> call(String action) {
        return interactor.saveEvent(event, action);
    }
}
