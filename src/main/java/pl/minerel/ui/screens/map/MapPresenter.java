/*
 * Drives the map screen by loading places and location logs through MapDataSource and pushing the
 * results to the MapView returned by getModel. Rx callbacks in this package feed the results back
 * through its package-private methods. onRestoreState either starts those loads from intent extras
 * or rebuilds state from a Bundle written by saveState under the same keys. seekTo, nextLocation
 * and previousLocation then move currentIndex through locationLogs and redraw the marker with its
 * progress.
 */
package pl.minerel.ui.screens.map;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.BasePresenter;

import rx.Observable;

import static pl.minerel.common.util.AppUtils.isNullOrEmptyCollection;

/**
 * Presenter with map-related use-cases logic.
 */
public class MapPresenter extends BasePresenter<MapView>
{
    private final Activity activity;
    private MapDataSource dataSource = new MapDataSource();

    private List<LocationLog> locationLogs;
    /**
     * Index into locationLogs of the log shown as a marker; it is -1 after a load that returned no
     * logs.
     */
    private int currentIndex;
    private DateRange dateRange;
    /**
     * All loaded places; the selection dialog lists them in this order, and onPlacesSelected
     * indexes into it.
     */
    private List<Place> places = new ArrayList<>();
    private List<Place> selectedPlaces = new ArrayList<>();

    public MapPresenter(MapView mapView, Activity activity)
    {
        super(mapView);
        this.activity = activity;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState)
    {
        super.onRestoreState(savedInstanceState);

        if (savedInstanceState == null) // no saved state
        {
            // read data from arguments
            Place selectedPlace = Parcels.unwrap(activity.getIntent().getParcelableExtra("arg_place"));
            // A missing range extra leaves dateRange null, so the data source loads the last 10
            // days and onLocationLogsLoaded derives a range from the logs.
            dateRange = Parcels.unwrap(activity.getIntent().getParcelableExtra("arg_date_range"));

            if (selectedPlace != null)
            {
                selectedPlaces.add(selectedPlace);
            }

            loadPlaces();
            // load data
            loadLocationLogs();
        }
        else // restore saved state
        {
            // read saved variables and restore current view
            locationLogs = Parcels.unwrap(savedInstanceState.getParcelable("arg_location_logs"));
            places = Parcels.unwrap(savedInstanceState.getParcelable("arg_places"));
            selectedPlaces = Parcels.unwrap(savedInstanceState.getParcelable("arg_selected_places_ids"));
            currentIndex = savedInstanceState.getInt("arg_current_pos");
            dateRange = Parcels.unwrap(savedInstanceState.getParcelable("arg_date_range"));
            // show restored log location
            getModel().setDateRange(dateRange);
            // With no saved logs, or none shown yet, there is no marker to show.
            if (!isNullOrEmptyCollection(locationLogs) && currentIndex >= 0)
            {
                getModel().showLogMarker(locationLogs.get(currentIndex), getProgress(), false);
            }
        }
        // Runs on both paths, so the restored or intent-selected places are drawn before any
        // asynchronous load completes.
        getModel().showPlaces(selectedPlaces);
    }

    /**
     * Keys must match those read in onRestoreState; a key renamed on one side only is lost on
     * restore.
     */
    public void saveState(Bundle outState)
    {
        // save current view state
        outState.putParcelable("arg_location_logs", Parcels.wrap(locationLogs));
        outState.putParcelable("arg_date_range", Parcels.wrap(dateRange));
        outState.putInt("arg_current_pos", currentIndex);
        outState.putParcelable("arg_places", Parcels.wrap(places));
        outState.putParcelable("arg_selected_places_ids", Parcels.wrap(selectedPlaces));
    }

    private void loadPlaces()
    {
        // A failed place load is only logged, so places stays empty and the selection dialog shows
        // no entries.
        addSubscription(dataSource.loadPlaces().subscribe(PlacesLoadedAction.create(this), ErrorLogAction.getInstance()));
    }

    final void setPlaces(List<Place> result)
    {
        places = result;
    }

    public void loadLocationLogs()
    {
        getModel().showLoading();

        addSubscription(
            dataSource.loadLocationLogsInRange(dateRange).subscribe(
                LocationLogsLoadedAction.create(this),
                ErrorReportAction.getInstance()
            )
        );
    }

    final void onLocationLogsLoaded(List<LocationLog> locationLogs)
    {
        // Example: with no intent range, logs whose first entry has time 1000 give a range from
        // 1000 with no end, while no logs give a range starting 365 days back.
        DateRange range = dateRange != null ? dateRange : defaultDateRange(locationLogs);
        showLocationLogs(locationLogs, range);

        // The route is drawn only when a range was given, not for the derived default.
        if (dateRange != null)
        {
            getModel().showRoute(locationLogs);
        }
    }

    public void reloadLocationLogs()
    {
        getModel().showLoading();
        // Reads the range currently set in the view, not the field, and the callback keeps this
        // value to show the result with it.
        final DateRange dateRange = getModel().getDateRange();

        addSubscription(
            dataSource.loadLocationLogs(dateRange.getStart(), dateRange.getEnd()).subscribe(
                DateRangeLogsAction.create(this, dateRange),
                ErrorTraceAction.getInstance()
            )
        );
    }

    void showLocationLogsForRange(DateRange forDateRange, List<LocationLog> result)
    {
        showLocationLogs(result, forDateRange);
    }

    private void showLocationLogs(List<LocationLog> logs, DateRange range)
    {
        locationLogs = logs;
        // No log to step to until a range with logs is shown.
        currentIndex = -1;

        getModel().hideLoading();

        if (!isNullOrEmptyCollection(logs))
        {
            getModel().setDateRange(range);
            // Starts at the newest log: with 5 logs the index is 4 and the marker is drawn with
            // progress 1.
            currentIndex = logs.size() - 1;
            getModel().showLogMarker(logs.get(currentIndex), 1, true);
        }
    }

    public void loadAllLocationLogs()
    {
        getModel().showLoading();

        addSubscription(
            dataSource.loadLocationLogs(null, null).subscribe(
                LocationLogsSetAction.create(this),
                ErrorNotifyAction.getInstance()
            )
        );
    }

    final void setLocationLogs(List<LocationLog> result)
    {
        locationLogs = result;
        getModel().setDateRange(defaultDateRange(result));
        getModel().hideLoading();
    }

    // starts at the first log, or a year ago when there are none
    private DateRange defaultDateRange(List<LocationLog> locationLogs)
    {
        // 31536000000 ms is 365 days; with logs, the start is the time of the first log in the
        // list and the end stays null.
        Long startDate = !CollectionUtils.isNullOrEmpty(locationLogs) ? locationLogs.get(0).time : System.currentTimeMillis() - 31536000000L;
        return new DateRange(startDate, null);
    }

    public void seekTo(float progress)
    {
        if (locationLogs != null && locationLogs.size() > 0)
        {
            // Maps a progress of 0 to 1 onto an index: with 11 logs, progress 0.26 gives round(10
            // × 0.26) = round(2.6) = 3.
            currentIndex = Math.round((locationLogs.size() - 1) * progress);
            getModel().showLogMarker(locationLogs.get(currentIndex), getProgress(), false);
        }
    }

    public void nextLocation()
    {
        // Stops at the last log; with an empty list the bound is -1, so the index does not move.
        if (currentIndex < locationLogs.size() - 1)
        {
            currentIndex++;
            getModel().showLogMarker(locationLogs.get(currentIndex), getProgress(), false);
        }
    }

    public void previousLocation()
    {
        if (currentIndex > 0)
        {
            currentIndex--;
            getModel().showLogMarker(locationLogs.get(currentIndex), getProgress(), false);
        }
    }

    /**
     * Math.max keeps a single-log list from dividing by zero: size 1 gives 0 / 1 = 0.
     */
    private float getProgress()
    {
        // Progress is index / (size - 1), the inverse of seekTo, so index 4 of 5 logs gives 1.
        return isNullOrEmptyCollection(locationLogs) ? (float) 0 : ((float) currentIndex / Math.max(1, locationLogs.size() - 1));
    }

    /**
     * Indices in which refer to the dialog order of places; the selection is replaced and redrawn
     * only when the chosen ids differ from the current ones.
     */
    public void onPlacesSelected(List<Integer> which)
    {
        List<Place> places = new ArrayList<>(which.size());
        List<Long> ids = new ArrayList<>(which.size());

        for (Integer index : which)
        {
            Place place = this.places.get(index);
            places.add(place);
            ids.add(place.id);
        }

        // Blocks on a synchronous Rx pipeline over the in-memory selectedPlaces to collect their
        // ids for the comparison.
        if (CollectionUtils.isDifferent(ids, Observable.from(selectedPlaces).map(PlaceIdFunc.getInstance()).toList().toBlocking().first()))
        {
            this.selectedPlaces = places;
            getModel().showPlaces(places);
        }
    }

    static Long getPlaceId(Place place)
    {
        return place.id;
    }

    public void onMenuItemSelected(int item)
    {
        switch(item)
        {
            case android.R.id.home:
                activity.finish();
                break;
            case R.id.heatmap:
                // Heatmap, clusters and accuracy circles get samples sized half the log count,
                // 10000 and 1000 respectively.
                getModel().showHeatmap(CollectionUtils.sampleList(locationLogs, locationLogs.size() / 2));
                break;
            case R.id.clusters:
                getModel().showClusters(CollectionUtils.sampleList(locationLogs, 10000));
                break;
            case R.id.clear_map:
                getModel().clearMap();
                break;
            case R.id.show_points:
                getModel().showAccuracyCircles(CollectionUtils.sampleList(locationLogs, 1000));
                break;
            case R.id.show_path:
                getModel().showRoute(locationLogs);
                break;
            case R.id.select_places:
                showPlaceSelectionDialog();
                break;
        }
    }

    private void showPlaceSelectionDialog()
    {
        List<String> names = new ArrayList<>(places.size());
        boolean[] selected = new boolean[places.size()];

        for (int i = 0; i < places.size(); i++)
        {
            Place place = places.get(i);
            names.add(place.name);
            // A place counts as selected when any selected place has the same id, checked through
            // SamePlaceFunc and isSamePlace.
            selected[i] = (Boolean) Observable.from(selectedPlaces).exists(SamePlaceFunc.create(place)).toBlocking().first();
        }
        getModel().showPlacesDialog(names, selected);
    }

    /**
     * Compares ids with equals, so distinct Place instances with equal ids match.
     */
    static Boolean isSamePlace(Place p1, Place p2)
    {
        return p1.id.equals(p2.id);
    }
}
