package pl.minerel.ui.screens.calendar;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted list to addActivities on the presenter; a value that is not a List fails
 * the cast.
 */
final class ListResultAction implements Action1<Object> {
    private final CalendarPresenter presenter;

    private ListResultAction(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        presenter.addActivities((List) obj);
    }

    public static ListResultAction create(CalendarPresenter presenter) {
        return new ListResultAction(presenter);
    }
}
