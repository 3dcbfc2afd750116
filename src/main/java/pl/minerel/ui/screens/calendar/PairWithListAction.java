package pl.minerel.ui.screens.calendar;

import android.util.Pair;

import java.util.List;

import rx.functions.Action1;

/**
 * Keeps the list given at creation and passes that same list, together with each emitted Pair, to
 * applySelectedIds.
 */
final class PairWithListAction implements Action1<Object> {
    private final List items;
    private final CalendarPresenter presenter;

    private PairWithListAction(CalendarPresenter presenter, List items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public void call(Object obj) {
        presenter.applySelectedIds(items, (Pair) obj);
    }

    public static PairWithListAction create(CalendarPresenter presenter, List items) {
        return new PairWithListAction(presenter, items);
    }
}
