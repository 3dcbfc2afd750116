/*
 * RxJava callback that keeps the DateRange given at creation and, for each emitted value, casts it
 * to a DataBundle and passes both to the presenter's bindEvents.
 */
package pl.minerel.ui.screens.calendar;

import pl.minerel.model.archive.DataFetchTask.DataBundle;
import pl.minerel.ui.components.dateRange.DateRange;
import rx.functions.Action1;

final class DateRangeResultAction implements Action1<Object> {
    private final DateRange range;
    private final CalendarPresenter presenter;

    private DateRangeResultAction(CalendarPresenter presenter, DateRange range) {
        this.presenter = presenter;
        this.range = range;
    }

    @Override
    public void call(Object obj) {
        // The range is fixed when the action is created, so a later range change is not seen by
        // this instance.
        presenter.bindEvents(range, (DataBundle) obj);
    }

    public static DateRangeResultAction create(CalendarPresenter presenter, DateRange range) {
        return new DateRangeResultAction(presenter, range);
    }
}
