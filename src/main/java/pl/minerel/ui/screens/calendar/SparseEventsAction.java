/*
 * RxJava callback that captures an events map, a tasks map and a day key at creation, then for
 * each emitted value casts it to a Pair and calls the presenter's showDayDetails with all four.
 */
package pl.minerel.ui.screens.calendar;

import android.util.Pair;
import android.util.SparseArray;

import rx.functions.Action1;

final class SparseEventsAction implements Action1<Object> {
    private final SparseArray events;
    private final long dayKey;

    private final CalendarPresenter presenter;
    private final SparseArray tasks;

    private SparseEventsAction(CalendarPresenter presenter, SparseArray events, SparseArray tasks, long dayKey) {
        this.presenter = presenter;
        this.events = events;
        this.tasks = tasks;
        this.dayKey = dayKey;
    }

    @Override
    public void call(Object obj) {
        // The same map instances are passed on every call, so changes made to them elsewhere are
        // seen here.
        presenter.showDayDetails(events, tasks, dayKey, (Pair) obj);
    }

    public static SparseEventsAction create(CalendarPresenter presenter, SparseArray events, SparseArray tasks, long dayKey) {
        return new SparseEventsAction(presenter, events, tasks, dayKey);
    }
}
