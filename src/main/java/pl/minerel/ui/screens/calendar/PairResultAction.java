/*
 * RxJava callback that casts each emitted value to an android.util.Pair and passes it to the
 * presenter's addAllSelected; any other type throws ClassCastException.
 */
package pl.minerel.ui.screens.calendar;

import android.util.Pair;

import rx.functions.Action1;

final class PairResultAction implements Action1<Object> {
    private final CalendarPresenter presenter;

    private PairResultAction(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object obj) {
        presenter.addAllSelected((Pair) obj);
    }

    public static PairResultAction create(CalendarPresenter presenter) {
        return new PairResultAction(presenter);
    }
}
