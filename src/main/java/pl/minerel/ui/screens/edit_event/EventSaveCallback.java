/*
 * Receives the Event emitted by saveEvent and calls finishWithResult with the changed flag. save
 * worked out that flag before the save began, which is why the callback carries it.
 */
package pl.minerel.ui.screens.edit_event;

import pl.minerel.model.objects.Event;
import rx.functions.Action1;

final class EventSaveCallback implements Action1 {

    private final EditEventPresenter presenter;
    private final boolean changed;

    private EventSaveCallback(EditEventPresenter presenter, boolean changed) {
        this.presenter = presenter;
        this.changed = changed;
    }

    public static Action1 create(EditEventPresenter presenter, boolean changed) {
        return new EventSaveCallback(presenter, changed);
    }

    @Override
    public void call(Object t) {
        presenter.finishWithResult(changed, (Event) t);
    }
}
