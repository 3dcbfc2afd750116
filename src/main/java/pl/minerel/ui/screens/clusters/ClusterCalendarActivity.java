/*
 * Shows a list of place events on a calendar that runs from the first event's entry time to the
 * last event's leave time, or to now if that event is still active. onCreate unwraps the
 * Parceler-wrapped list from the "ARG_PLACE_EVENTS" extra and builds the calendar view in code
 * with no XML layout. It then calls populateCalendar. That method sets the range and
 * single-selection mode and marks the events. It builds the days on an IO thread and shows them on
 * the main thread. The unwrap has to come first, because populateCalendar reads placeEvents
 * straight away.
 */
package pl.minerel.ui.screens.clusters;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.calendar.CalendarColors;
import pl.minerel.ui.components.calendar.CalendarPickerView;

import rx.Observable;

public class ClusterCalendarActivity extends android.support.v7.app.AppCompatActivity{
    CalendarPickerView calendarView;

    private List<PlaceEvent> placeEvents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key has to match the one ClusterPresenter.openCalendar writes. The empty list this
        // field starts with is replaced here, and an empty list would make the get(size - 1) below
        // throw.
        placeEvents =
                Parcels.unwrap(getIntent().getParcelableExtra("ARG_PLACE_EVENTS"));

        FrameLayout layout = new FrameLayout(this);
        calendarView = new CalendarPickerView(this, null);
        layout.addView(calendarView);

        setContentView(layout);

        populateCalendar();
    }

    private void populateCalendar() {

        Date start;
        Date end;

        // ClusterPresenter.openCalendar opens this screen only with visits. The first event gives
        // the start and the last gives the end, so the range is right only when events are in time
        // order.
        PlaceEvent lastEvent = placeEvents.get(placeEvents.size() - 1);

        // an event that is still going on ends now
        if(lastEvent.isActive()) {
            end = new Date(System.currentTimeMillis());
        } else {
            end = new Date(lastEvent.leaveTime);
        }

        start = new Date(placeEvents.get(0).entryTime);

        Log.d("life", "StartDate: " + DateFormatter.longDateTimeFormat.format(start));
        Log.d("life", "EndDate: " + DateFormatter.longDateTimeFormat.format(end));

        // Only the first loaded action color is used, so every event is marked in the same color.
        int color = CalendarColors.loadActionColors()[0];

        calendarView.init(start, end)
                .inMode(CalendarPickerView.SelectionMode.SINGLE);
        calendarView.addPlaceEvents(placeEvents, color);

        // Building the days runs off the main thread, and showing them is moved back onto it,
        // because the view is touched there.
        Observable.fromCallable(this::prepareDays)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showDays);
    }

    /**
     * Wraps calendarView.prepareDays so it can be passed as a Callable method reference; the Void
     * result only signals that preparation finished.
     */
    final Void prepareDays() throws Exception {
        return calendarView.prepareDays();
    }

    /**
     * The value is ignored; arriving here only means prepareDays returned on the IO thread.
     */
    private void showDays(Void unused) {

        calendarView.showDays();
    }

}
