/*
 * An Rx action subscribed to loadActions in onRestoreState. It casts the emitted list and calls
 * showEventForm with the nowChecked value fixed when the subscription was made.
 */
package pl.minerel.ui.screens.edit_event;

import java.util.List;

import rx.functions.Action1;

final class EventFormShower implements Action1 {

    private final EditEventPresenter presenter;
    private final boolean isNowChecked;

    private EventFormShower(EditEventPresenter presenter, boolean isNowChecked) {
        this.presenter = presenter;
        this.isNowChecked = isNowChecked;
    }

    public static Action1 create(EditEventPresenter presenter, boolean isNowChecked) {
        return new EventFormShower(presenter, isNowChecked);
    }

    @Override
    public void call(Object t) {
        presenter.showEventForm(isNowChecked, (List) t);
    }
}
