/*
 * RxJava callback that casts each emitted value to a List and passes it to the presenter's
 * showActivityPicker.
 */
package pl.minerel.ui.screens.calendar;

import java.util.List;

import rx.functions.Action1;

final class ActivityPickerAction implements Action1<Object> {
    private final CalendarPresenter presenter;

    private ActivityPickerAction(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        // A value that is not a List throws ClassCastException here.
        presenter.showActivityPicker((List) obj);
    }

    public static ActivityPickerAction create(CalendarPresenter presenter) {
        return new ActivityPickerAction(presenter);
    }
}
