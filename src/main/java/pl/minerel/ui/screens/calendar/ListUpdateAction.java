package pl.minerel.ui.screens.calendar;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted list to the presenter's addPlaces; a value that is not a List fails the
 * cast.
 */
final class ListUpdateAction implements Action1<Object> {
    private final CalendarPresenter presenter;

    private ListUpdateAction(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        presenter.addPlaces((List) obj);
    }

    public static ListUpdateAction create(CalendarPresenter presenter) {
        return new ListUpdateAction(presenter);
    }
}
