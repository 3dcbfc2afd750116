package pl.minerel.ui.screens.calendar;

import java.util.List;

import rx.functions.Action1;

/**
 * Passes each emitted list to showActivityPicker on the presenter; a value that is not a List
 * fails the cast.
 */
final class ListDisplayAction implements Action1<Object> {
    private final CalendarPresenter presenter;

    private ListDisplayAction(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        presenter.showActivityPicker((List) obj);
    }

    public static ListDisplayAction create(CalendarPresenter presenter) {
        return new ListDisplayAction(presenter);
    }
}
