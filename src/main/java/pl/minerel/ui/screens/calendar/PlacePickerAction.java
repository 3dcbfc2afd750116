/*
 * RxJava callback that casts each emitted value to a List and hands it to the presenter's
 * showPlacePicker; a value of another type throws ClassCastException.
 */
package pl.minerel.ui.screens.calendar;

import java.util.List;

import rx.functions.Action1;

final class PlacePickerAction implements Action1<Object> {
    private final CalendarPresenter presenter;

    private PlacePickerAction(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        presenter.showPlacePicker((List) obj);
    }

    public static PlacePickerAction create(CalendarPresenter presenter) {
        return new PlacePickerAction(presenter);
    }
}
