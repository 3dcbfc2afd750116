/*
 * Shows one place's visits: coordinates, notes, a map image, a calendar of visit days, a summary
 * list and a date range picker. PlacePresenter drives the screen: onViewCreated hands it the saved
 * state, and it calls back through the PlaceView methods such as showPlace, showItems,
 * showSummary, setDateRange and showPlaceDetails. User input goes the other way: range changes,
 * the calendar's navigation arrows, day taps and becoming enabled each end in a presenter call.
 * Views are bound in onCreateView and unbound in onDestroyView, just before the presenter is
 * released, so view fields are null outside that span.
 */
package pl.minerel.ui.screens.places.place;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.common.util.AppUtils;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.repository.AppFileStorage;
import pl.minerel.ui.components.calendar.CalendarColors;
import pl.minerel.ui.components.calendar.CalendarPickerView;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.components.dateRange.DateRangeView;
import pl.minerel.ui.components.dialogs.day_details.DayDetailsDialog;
import pl.minerel.ui.listeners.StateListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * StateListener supplies onEnabled and onDisabled; PlaceView is the interface the presenter calls
 * back through.
 */
public class PlaceFragment extends Fragment implements StateListener, PlaceView {
    @Bind(R.id.notes_view)
    TextView notesTextView;
    @Bind(R.id.coords_text_view)
    TextView coordsTextView;
    @Bind(R.id.details_info_block)
    LinearLayout detailsLayout;
    @Bind(R.id.place_content)
    LinearLayout placeContentView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.calendar_view)
    CalendarPickerView calendar;
    @Bind(R.id.date_range_view)
    DateRangeView dateRangeView;

    /**
     * Only the landscape branch of showPlace draws into this field.
     */
    @Bind(R.id.map_preview)
    @Nullable ImageView mapPreview;

    /**
     * Built once when the fragment object is created, with the fragment passed as both arguments;
     * it lives across view recreation and is released in onDestroyView.
     */
    private PlacePresenter presenter = new PlacePresenter(this, this);

    public static PlaceFragment newInstance(Place place) {
        PlaceFragment fragment = new PlaceFragment();
        Bundle args = new Bundle();
        // The place is wrapped with Parcels and stored under "arg_place" in the arguments, which
        // Android keeps when it recreates the fragment.
        args.putParcelable("arg_place", Parcels.wrap(place));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.place_layout, container, false);
        // Binding must happen here, before onViewCreated touches dateRangeView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The range view is set up before the presenter receives the saved state, so it is ready
        // when the presenter starts calling back.
        dateRangeView.init(getFragmentManager(), this);
        presenter.onRestoreState(savedInstanceState);
    }

    @Override
    public void showPlace(Place place) {
        // Both coordinates go through formatDecimal with 2 and are joined into one "Lat:… Lng:…"
        // line.
        coordsTextView.setText("Lat:" + DateFormatter.formatDecimal(place.latitude, 2)
                + " Lng:" + DateFormatter.formatDecimal(place.longitude, 2));
        // Null or empty notes hide the view; otherwise VISIBLE is set explicitly because an
        // earlier call may have hidden it.
        if (place.notes == null || place.notes.isEmpty()) {
            notesTextView.setVisibility(View.GONE);
        }else {
            notesTextView.setText(place.notes);
            notesTextView.setVisibility(View.VISIBLE);
        }
        File mapFile = AppFileStorage.mapFile(place.getMapImageName());
        // In landscape the image goes into mapPreview, using the stored map file when it exists
        // and the ico drawable otherwise.
        if (AppUtils.isLandscape(getActivity())) {
            if (mapFile.exists()) {
                Picasso.with(getActivity())
                        .load(mapFile)
                        .fit()
                        .centerCrop()
                        .into(mapPreview);
            } else {
                Picasso.with(getActivity())
                        .load(R.drawable.ico)
                        .fit()
                        .centerCrop()
                        .into(mapPreview);
            }
        } else {
            // In portrait nothing is shown here: Picasso only fetches the map at the view's width
            // and the toolbar image height, and nothing happens when the file is missing.
            if (mapFile.exists()) {
                int height = (int) getResources().getDimension(R.dimen.toolbar_image_height);
                Picasso.with(getActivity())
                        .load(mapFile)
                        .resize(getView().getWidth(), height)
                        .centerCrop()
                        .fetch();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state into the bundle before the superclass saves its own.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Views are cleared before the presenter is released.
        ButterKnife.unbind(this);
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void showItems(List<PlaceEvent> events, DateRange dateRange) {
        // The progress bar stays up and the calendar stays INVISIBLE (keeping its space) until
        // onCalendarLoaded swaps them back.
        progressBar.setVisibility(View.VISIBLE);
        calendar.setVisibility(View.INVISIBLE);
        // The calendar's end date is the range end plus one calendar day at the same time of day,
        // so a range ending on the 10th gives an end date on the 11th.
        Calendar nextYear = Calendar.getInstance();
        nextYear.setTimeInMillis(dateRange.getEnd());
        nextYear.add(Calendar.DATE, 1);
        calendar.init(new Date(dateRange.getStart()), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE);
        // The colour from CalendarColors is boxed to Integer before being handed over with the
        // events.
        calendar.addPlaceEvents(events, Integer.valueOf((CalendarColors.loadPlaceEventsColor())));
        // Posting queues setupNavigation on the calendar's message queue, so it runs after the
        // current UI work, once init has had a chance to add the arrow views.
        calendar.post(() -> setupNavigation());
        // prepareData runs on the background scheduler. The result comes back on the main thread,
        // where onCalendarLoaded touches the views, unless the view is destroyed first.
        presenter.addSubscription(Observable.fromCallable(() -> loadCalendar())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onCalendarLoaded(result)));
    }

    /**
     * Looks up the two navigation arrows inside the calendar; if either is missing, neither is
     * shown or wired, and the method returns without error.
     */
    final void setupNavigation() {
        View before = calendar.findViewById(R.id.show_before);
        View later = calendar.findViewById(R.id.show_later);
        if (before == null || later == null) {
            return;
        }
        before.setVisibility(View.VISIBLE);
        later.setVisibility(View.VISIBLE);
        before.setOnClickListener(view -> onShowBeforeClicked(view));
        later.setOnClickListener(view -> onShowLaterClicked(view));
    }

    /**
     * The earlier arrow ends in presenter.showPrimaryTotals.
     */
    private void onShowBeforeClicked(View view) {
        loadPreviousDays();
    }
    /**
     * The later arrow ends in presenter.showSecondaryTotals.
     */
    private void onShowLaterClicked(View view) {
        loadNextDays();
    }
    // Runs on a background scheduler.
    final Void loadCalendar() throws Exception {
        // prepareDays returns Void, so the value passed on is always null; only its arrival
        // matters.
        return calendar.prepareDays();
    }
    /**
     * Undoes the loading state from showItems and asks the calendar to show the days prepared in
     * the background.
     */
    private void onCalendarLoaded(Void res) {
        progressBar.setVisibility(View.GONE);
        calendar.setVisibility(View.VISIBLE);
        calendar.showDays();
    }

    @Override
    public void showSummary(List<String> details) {
        // Skipped when the views are unbound. Otherwise old items are removed first, so repeated
        // calls replace the list rather than append to it; an empty list leaves the block empty.
        if (detailsLayout != null) {
            detailsLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (String detailText : details) {
                // Inflating with the parent but without attaching gives the item the parent's
                // layout params; addView then attaches it.
                TextView item = (TextView) inflater.inflate(R.layout.details_block_info_item, detailsLayout, false);
                item.setText(detailText);
                detailsLayout.addView(item);
            }
        }
    }

    private void loadNextDays() {
        presenter.showSecondaryTotals();
    }
    private void loadPreviousDays() {
        presenter.showPrimaryTotals();
    }
    @Override
    public void setDateRange(DateRange dateRange) {
        // The presenter pushes its range into the picker view, which is also the source for
        // getDateRange.
        dateRangeView.setDateRange(dateRange);
    }
    /**
     * The presenter refreshes only when setDate reports that the selection changed.
     */
    public void onDateRangeSelected(int textId, int days, int startDay, boolean isCustom) {
        boolean needUpdate = dateRangeView.setDate(textId, days, startDay, isCustom);
        if (needUpdate) presenter.refresh();
    }

    /**
     * Same rule as for a range: refresh only when setTime reports a change.
     */
    public void onDateSelected(int textId, int days, boolean isCustom) {
        boolean needUpdate = dateRangeView.setTime(textId, days, isCustom);
        if (needUpdate) presenter.refresh();
    }

    @Override
    public void onEnabled() {
        // Each time the screen becomes enabled the presenter reloads; onDisabled does nothing.
        presenter.refresh();
    }

    @Override
    public void onDisabled() {
    }

    @Override
    public DateRange getDateRange() {
        // The picker view holds the selected range; the fragment keeps no copy of its own.
        return dateRangeView.getDateRange();
    }

    @Override
    public DateRange getCalendarRange() {
        // Null while views are unbound or the calendar is not drawn yet; otherwise the span the
        // calendar currently covers.
        return calendar != null && calendar.getStartDate() != null
                ? new DateRange(calendar.getStartDate().getTime(), calendar.getEndDate().getTime())
                : null;
    }

    /**
     * A day's events go to the presenter, which answers later through showPlaceDetails.
     */
    public void showDays(SparseArray<List<PlaceEvent>> dayEvents, long dayStart) {
        presenter.showPlaceDetails(dayEvents, dayStart);
    }

    @Override
    public void showPlaceDetails(SparseArray<List<Event>> actionEvents,
                  SparseArray<List<PlaceEvent>> placeEvents,
                  List<Action> actionNames,
                  List<Place> placeNames,
                  long daysStart) {
        // The dialog uses the child fragment manager under the tag "day_dialog", so it is tied to
        // this fragment.
        DayDetailsDialog.newInstance(actionEvents, placeEvents, actionNames, placeNames, daysStart)
                .show(getChildFragmentManager(), "day_dialog");
    }

    public void showDay(long visitEntryTime) {
        // The visit's entry time is handed to presenter.loadPlaceData.
        presenter.loadPlaceData(visitEntryTime);
    }
}
