/*
 * Turns a list of events and a time range into readable statistic lines. The count line is always
 * added; average frequency, average gap and finished over-time duration lines each need enough
 * events. It runs on subscription, so events and both range ends must already be set; isSetUp is
 * false while any is null.
 */
package pl.minerel.model.base.load;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Event;

import rx.Observable;

public class EventStatsLoader extends BaseRxTask<List<String>> {

    private List<Event> events;

    private Long start;

    private Long end;

    @Override
    protected Observable<List<String>> createObservable() {
        return Observable.fromCallable(this::computeStats);
    }

    @Override
    protected boolean isSetUp() {
        return events != null && start != null && end != null;
    }

    public EventStatsLoader setEvents(List<Event> events) {
        this.events = events;
        return this;
    }

    public EventStatsLoader setRange(Long start, Long end) {
        this.start = start;
        this.end = end;
        return this;
    }

    final List<String> computeStats() {
        List<String> data = new ArrayList<>();
        // The window length uses the same unit as start and end; for example, start 0 and end
        // 10000 give a range of 10000.
        long range = end - start;
        int count = events.size();
        data.add(count + " " + App.getAppContext().getText(R.string.events) + " in " + DateFormatter.formatDuration(range, false));
        if (count > 0) {
            // The window is split evenly by the event count, so a range of 10000 with 4 events
            // gives 2500. The count > 0 check keeps this from dividing by zero.
            data.add(App.getAppContext().getText(R.string.average_frequency) + " " + DateFormatter.formatDuration(range / count, false));
            if (count > 1) {
                Event first = events.get(0);
                // Running over-time events and those with no end use the current time, finished ones
                // their end date, and other types their start date.
                long firstDate = first.getEventType() == Event.EventType.OVER_TIME ? first.getEndOrNow(System.currentTimeMillis())
                        : first.getStartDate();
                Event last = events.get(events.size() - 1);
                long lastDate = last.getEventType() == Event.EventType.OVER_TIME ? last.getEndOrNow(System.currentTimeMillis())
                        : last.getStartDate();
                // Only the first and last entries are used, so the result depends on list order;
                // abs accepts either order. Dates 1000 and 7000 across 4 events give 6000 / 3 =
                // 2000, and count > 1 keeps the divisor positive.
                long gap = Math.abs(firstDate - lastDate) / (events.size() - 1);
                data.add(App.getAppContext().getString(R.string.average_gap) + " " + DateFormatter.formatDuration(gap, false));
            }

            List<Event> overTimeEvents = filterByType(Event.EventType.OVER_TIME);
            if (overTimeEvents.size() > 0) {
                long total = 0;
                int totalCount = 0;
                for (Event event : overTimeEvents) {
                    // Only inactive over-time events count, each measured against end. Finished
                    // durations of 3000 and 5000 give an average of 4000 and a total of 8000.
                    if (!event.isActive()) {
                        total += event.computeDuration(end);
                        totalCount++;
                    }
                }

                if (totalCount > 0) {
                    // If every over-time event is still active, totalCount stays 0 and both lines
                    // are skipped, which also avoids dividing by zero.
                    data.add(App.getAppContext().getText(R.string.average_duration) + " " + DateFormatter.formatDuration(total / totalCount, true));
                    data.add(App.getAppContext().getString(R.string.total_time_spent) + " " + DateFormatter.formatDuration(total, false));
                }
            }
        }
        return data;
    }

    private List<Event> filterByType(Event.EventType type) {
        // Filters synchronously through a blocking observable, keeps the original order and yields
        // an empty list when nothing matches.
        return Observable.from(events).filter(event -> isOfType(type, event)).toList().toBlocking().single();
    }

    static Boolean isOfType(Event.EventType type, Event object) {
        return object.getEventType() == type;
    }
}
