/*
 * Shows location logs on a Google map, stepping through them one at a time with a seek bar and
 * previous/next buttons, and also offers heatmap, cluster, route, accuracy-circle and place-marker
 * views. A MapPresenter makes the decisions and calls back through the MapView methods. Log and
 * place markers requested before getMapAsync has delivered the map are wrapped as deferred
 * Observables in pendingActions, and flushPendingActions runs them in FIFO order once map is set.
 * Date and time changes arrive either as direct calls or as EventBus events, which are received
 * only between onStart and onStop. Both paths reload logs only when the date range view reports a
 * change.
 */
package pl.minerel.ui.screens.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxSeekBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.common.ErrorLogger;
import pl.minerel.common.util.AppUtils;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.data.Slot;
import pl.minerel.data.TimeSetEvent;
import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.components.dateRange.DateRangeView;
import pl.minerel.ui.components.dialogs.MultiChoiceDialog;
import pl.minerel.ui.listeners.IdsListener;
import pl.minerel.ui.listeners.StateListener;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MapActivity extends AppCompatActivity implements StateListener, IdsListener, MapView {

    /**
     * Stays null until the getMapAsync callback reaches setMap, and isMapReady checks exactly this
     * field.
     */
    protected GoogleMap map;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created in code rather than bound, and added to the toolbar to show the current log's
     * source, time and accuracy.
     */
    TextView infoView;

    @Bind(R.id.prev_loc_btn)
    Button prevLocBtn;

    @Bind(R.id.next_loc_btn)
    Button nextLocBtn;

    @Bind(R.id.notes_view)
    TextView notesView;

    @Bind(R.id.logs_seekBar)
    SeekBar logsSeekBar;

    @Bind(R.id.date_range_view)
    DateRangeView dateRangeView;

    /**
     * The marker and accuracyCircle fields hold the single current log's drawing, which
     * showLogMarker removes before it draws the next log.
     */
    private Marker marker;

    private Circle accuracyCircle;
    private Polyline polyline;

    /**
     * Place markers and circles are kept so that showPlaces can remove the previous set before it
     * draws a new one.
     */
    private List<Marker> markers = new ArrayList<>();

    private List<Circle> circles = new ArrayList<>();
    private TileOverlay tileOverlay;
    /**
     * Each showClusters call replaces this field, and clearMap and showHeatmap use it to empty the
     * clusters and detach the camera listener.
     */
    private ClusterManager<LatLngItem> clusterManager;

    /**
     * Holds the repeating stepper started by a long press, and a click, another long press or a
     * finger lift unsubscribes it.
     */
    private Subscription subscription;
    private MapPresenter presenter = new MapPresenter(this, this);
    private AlertDialog loadingDialog;

    // Drawing actions that wait until the map is ready
    private Queue<Observable<Object>> pendingActions;

    {
        // A concurrent queue is created in an instance initializer, so it exists before onCreate
        // or any presenter callback can add to it.
        pendingActions = new ConcurrentLinkedQueue<>();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font handling applies to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Must run after setContentView, because the bindings look up the ids in the layout that
        // call has just set.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // The title is hidden, and this white TextView takes its place in the toolbar.
        infoView = new TextView(this);
        infoView.setTextColor(Color.WHITE);
        mToolbar.addView(infoView);

        initMap();
        bindNavButtons();

        bindSeekBar();

        dateRangeView.init(getSupportFragmentManager(), this);

        // The map fragment is retained only on first creation, so after a configuration change the
        // same fragment and its map come back.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .findFragmentById(R.id.map)
                    .setRetainInstance(true);
        }

        // On first launch savedInstanceState is null, so the presenter gets null here.
        presenter.onRestoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state into outState before super saves the view hierarchy.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    private void bindSeekBar() {
        // Starts at the far right end, matching the last position in the timeline.
        logsSeekBar.setProgress(logsSeekBar.getMax());

        // Only user-initiated changes are observed, so the setProgress calls in showLogMarker do
        // not feed back into the presenter.
        RxSeekBar.userChanges(logsSeekBar)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(progress -> applySeekProgress(progress), throwable -> ErrorLogger.logError(throwable));
    }

    private void applySeekProgress(Integer progress) {
        // Turns the position into a fraction of the bar; for example, with a max of 100, progress
        // 25 gives 0.25 to presenter.seekTo.
        float posInPercents = (float) progress / logsSeekBar.getMax();
        presenter.seekTo(posInPercents);
    }

    private void bindNavButtons() {
        // The first value comes after 150 ms, and a new one every 150 ms after that, on the main
        // thread. Each value makes one step while a long press is held.
        Observable<Long> btnDelay =
                Observable.interval(150, 150, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread());

        Action1 previousAction = o -> moveToPrevious(o);
        Action1 nextAction = o -> moveToNext(o);

        // Run through doOnNext before every click or long press, so any running repeat stops
        // before a new step or a new repeat begins.
        Action1 voidAction = o -> cancelRepeat((Void) o);
        View.OnTouchListener releaseListener = (v, event) -> onButtonTouch(v, event);

        // A plain click cancels any repeat, then takes exactly one step back.
        RxView.clicks(prevLocBtn)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(voidAction)
                .subscribe(previousAction);

        // A long press keeps stepping back while the button is held
        RxView.longClicks(prevLocBtn)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(voidAction)
                .subscribe(o -> subscribeActionFinal(btnDelay, previousAction, (Void) o));

        // The same touch listener serves both buttons, and it only stops the repeat when the
        // finger lifts.
        prevLocBtn.setOnTouchListener(releaseListener);

        RxView.clicks(nextLocBtn)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(voidAction)
                .subscribe(nextAction);

        // Works like the previous-button long press, but steps forward on every tick.
        RxView.longClicks(nextLocBtn)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(voidAction)
                .subscribe(o -> subscribeAction(btnDelay, nextAction, (Void) o));

        nextLocBtn.setOnTouchListener(releaseListener);
    }

    private void moveToNext(Object o) {
        presenter.nextLocation();
    }

    private void moveToPrevious(Object o) {
        presenter.previousLocation();
    }

    /**
     * Unsubscribes only a live repeat subscription, so calling it when nothing is repeating does
     * nothing.
     */
    void cancelRepeat(Void aVoid) {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    /**
     * Returns false so that the button still handles the event itself and clicks and long clicks
     * keep being detected. ACTION_UP stops any repeat.
     */
    boolean onButtonTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (subscription != null && !subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
        return false;
    }

    /**
     * Stores the new interval subscription in subscription so that cancelRepeat and onButtonTouch
     * can stop it later.
     */
    final void subscribeActionFinal(Observable observable, Action1 action, Void aVoid) {
        this.subscription =
                observable.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(action);
    }

    void subscribeAction(Observable observable, Action1 action, Void aVoid) {
        subscription =
                observable.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(action);
    }

    /**
     * Gives ClusterManager the fixed position of one log, set once in the constructor.
     */
    static class LatLngItem implements ClusterItem {

        private final LatLng position;

        public LatLngItem(double lat, double lng) {
            this.position = new LatLng(lat, lng);

        }

        @Override
        public LatLng getPosition() {
            return position;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits onTimeSet and onDateSet to the
        // time the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * StateListener callback: onDisabled asks the presenter to load all logs, while onEnabled
     * reloads them.
     */
    @Override
    public void onDisabled() {
        presenter.loadAllLocationLogs();
    }

    @Override
    public void onIds(List<Integer> ids) {
        presenter.onPlacesSelected(ids);
    }

    @Override
    public void showLoading() {
        // The dialog cannot be cancelled, so it stays up until hideLoading dismisses it.
        loadingDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.loading_logs)
                .setCancelable(false)
                .show();
    }

    @Override
    public void hideLoading() {
        // Dismisses only a dialog that exists and is showing, so calling it when no dialog was
        // shown does nothing.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public DateRange getDateRange() {
        return dateRangeView.getDateRange();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.map_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The presenter sees every item id, and then the item is still passed on to the
        // superclass.
        presenter.onMenuItemSelected(item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    /**
     * map.clear removes everything drawn. The cluster items and camera listener are dropped so
     * that later camera moves do not redraw clusters. showPlaces(null) then empties the tracked
     * marker and circle lists.
     */
    @Override
    public void clearMap() {
        map.clear();
        if (clusterManager != null) {
            clusterManager.clearItems();
            map.setOnCameraChangeListener((GoogleMap.OnCameraChangeListener) null);
        }
        if (tileOverlay != null)
            tileOverlay.remove();

        showPlaces(null);
    }

    private void initMap() {
        // Requests the map only once. The callback hands it to setMap, and only from that point
        // can queued drawing run.
        if (this.map == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(googleMap -> setMap(googleMap));
        }
    }

    void setMap(GoogleMap map) {
        this.map = map;

        if (this.map != null) {
            // Clears the map first, then runs the queued actions, so queued markers are drawn on
            // an empty map.
            this.map.clear();
            flushPendingActions();
        }
    }

    // region Show logs

    @Override
    public void showLogMarker(LocationLog log, float progress, boolean moveCamera) {
        // Returns without drawing when log is null. Without a map the drawing is queued below.
        if (log == null)
            return;

        // The previous log's circle and marker are removed before anything else, so at most one
        // log is shown at a time.
        if (accuracyCircle != null)
            accuracyCircle.remove();
        if (marker != null)
            marker.remove();

        updateLogInfo(log);

        // Turns the fraction back into a bar position; for example, with a max of 100, progress
        // 0.256 rounds to 26.
        int positionInSeek = Math.round(logsSeekBar.getMax() * progress);
        logsSeekBar.setProgress(positionInSeek);

        if (isMapReady()) {
            drawLog(log, moveCamera);
        } else {
            // Deferred until subscribed. The flush right after it returns at once while map is
            // null, and setMap runs it later.
            pendingActions.add(
                    Observable.fromCallable(() -> showLogInBackground(log, moveCamera)));
            flushPendingActions();
        }

    }

    /**
     * Runs as the queued callable's body. It returns null only because a callable must return a
     * value, and consume ignores that value.
     */
    final Object showLogInBackground(LocationLog log, boolean moveCamera) throws Exception {
        drawLog(log, moveCamera);
        return null;
    }

    private void drawLog(LocationLog log, boolean moveCamera) {
        LatLng logLatLng = new LatLng(log.latitude, log.longitude);

        float hue = 120;
        // Hue 120 sets the colour of the default marker pin for the log.
        marker = map.addMarker(
                new MarkerOptions()
                        .position(logLatLng)
                        .icon(BitmapDescriptorFactory.defaultMarker(hue)));

        int strokeColor = getResources().getColor(R.color.map_fill2);
        float strokeWidth = 0;
        // The circle radius is the log's accuracy in metres, so it marks the area the fix may lie
        // in, and it is drawn with no stroke.
        accuracyCircle = map.addCircle(
                new CircleOptions()
                        .center(logLatLng)
                        .radius(log.accuracy)
                        .fillColor(strokeColor)
                        .strokeWidth(strokeWidth));

        if (moveCamera) {
            // Centres on the log at zoom level 13 only when the caller asks for it.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(logLatLng, 13));
        }
    }

    private void updateLogInfo(LocationLog log) {
        StringBuilder info = new StringBuilder();
        // "gps" is checked first, so notes containing both words give "GPS, "; for example notes
        // "gps fix" with accuracy 12 show "GPS, <date time>, Acc:12 m".
        if (log.notes != null) {
            if (log.notes.contains("gps"))
                info.append("GPS, ");
            else if (log.notes.contains("net"))
                info.append("NET, ");
        }

        info.append(DateFormatter.shortDateTimeFormat.format(new Date(log.time)))
                .append(", Acc:" + log.accuracy + " m");

        infoView.setText(info);
    }

    // endregion

    @Override
    public void showPlacesDialog(List<String> names, boolean[] checked) {
        // The names are copied into an ArrayList for the dialog factory. The chosen ids come back
        // through onIds.
        MultiChoiceDialog.newInstance(
                new ArrayList<>(names), checked, getString(R.string.select_places))
                .show(getSupportFragmentManager(), "select_places_dialog");
    }

    @Override
    public void showHeatmap(List<LocationLog> logs) {
        // Drops any cluster view before the heatmap is drawn. The empty check comes after this, so
        // an empty list still removes the clusters.
        if (clusterManager != null) {
            clusterManager.clearItems();
            map.setOnCameraChangeListener((GoogleMap.OnCameraChangeListener) null);
        }
        // An empty or null list shows a toast and adds no overlay.
        if (CollectionUtils.isNullOrEmpty(logs)) {
            Toast.makeText(this, R.string.explanation_no_logs, Toast.LENGTH_SHORT).show();
            return;
        }

        // Converts the logs to LatLng values synchronously; toBlocking().first() returns the whole
        // list as one value.
        List<LatLng> latLngs = Observable.from(logs)
                .map(MapActivity::toLatLng)
                .toList()
                .toBlocking()
                .first();

        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        // Radius 50 is the heatmap's blur radius, given in pixels.
        HeatmapTileProvider heatmapProvider = builder.data(latLngs)
                .radius(50)
                .build();

        tileOverlay = map.addTileOverlay(
                new TileOverlayOptions()
                        .tileProvider(heatmapProvider));
    }

    private static LatLng toLatLng(LocationLog it) {
        return new LatLng(it.latitude, it.longitude);
    }

    @Override
    public void showClusters(List<LocationLog> logs) {
        // Removes any heatmap overlay before the clusters are built, so the two views do not
        // stack.
        if (tileOverlay != null)
            tileOverlay.remove();
        if (CollectionUtils.isNullOrEmpty(logs)) {
            Toast.makeText(this, R.string.explanation_no_logs, Toast.LENGTH_SHORT).show();
            return;
        }

        List<LatLngItem> items = Observable.from(logs)
                .map(MapActivity::toClusterItem)
                .toList()
                .toBlocking()
                .first();

        // A new manager is made on every call. Registering it as the camera change listener lets
        // it recompute clusters whenever the camera moves.
        clusterManager = new ClusterManager<>(this, map);
        clusterManager.addItems(items);
        map.setOnCameraChangeListener((GoogleMap.OnCameraChangeListener) clusterManager);
    }

    private static LatLngItem toClusterItem(LocationLog it) {
        return new LatLngItem(it.latitude, it.longitude);
    }

    @Override
    public void setDateRange(DateRange range) {
        dateRangeView.setDateRange(range);
    }

    @Override
    public void showPlaces(List<Place> places) {
        // Removes the previous places from the map and empties both lists before the new places
        // are queued.
        for (Circle it : circles)
            it.remove();
        for (Marker it : markers)
            it.remove();
        circles.clear();
        markers.clear();


        // A null or empty list only clears. Each other place goes through the queue, so it is
        // drawn at once if the map exists and otherwise when setMap runs.
        if (!AppUtils.isNullOrEmptyCollection(places))
            for (Place place : places)
                queuePlace(place);
    }

    private void queuePlace(Place place) {
        Observable<Object> observable = Observable.fromCallable(() -> addPlaceMarker(place));
        pendingActions.add(observable);
        flushPendingActions();
    }

    private Object addPlaceMarker(Place place) throws Exception {
        // A null entry adds nothing. The marker and circle for each place are added to markers and
        // circles so that showPlaces can remove them later.
        if (place != null) {
            LatLng placeLatLng = new LatLng(place.latitude, place.longitude);

            // Hue 240 gives place markers a different pin colour from log markers. The place name
            // becomes the marker title.
            float hue = 240;

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(placeLatLng)
                    .icon(BitmapDescriptorFactory.defaultMarker(hue))
                    .title(place.name);
            markers.add(map.addMarker(markerOptions));

            int strokeColor = getResources().getColor(R.color.map_fill);
            float strokeWidth = 0;
            Circle placeCircle = map.addCircle(
                    new CircleOptions()
                            .center(placeLatLng)
                            .radius(place.radius)
                            .fillColor(strokeColor)
                            .strokeWidth(strokeWidth));
            circles.add(placeCircle);
        }
        return null;
    }

    @Override
    public void showAccuracyCircles(List<LocationLog> logs) {
        // Unlike log and place markers, these circles are not queued: before the map is ready the
        // call simply does nothing.
        if (!isMapReady())
            return;

        PolylineOptions lineOptions = new PolylineOptions();
        int strokeColor = ContextCompat.getColor(this, R.color.map_fill3);
        float strokeWidth = 0;
        for (LocationLog log : logs) {
            // Every log gets a fixed 10-metre circle. The circles are not tracked, so only
            // map.clear removes them.
            CircleOptions circleOptions =
                    new CircleOptions()
                            .center(new LatLng(log.latitude, log.longitude))
                            .radius(10)
                            .strokeWidth(strokeWidth)
                            .fillColor(strokeColor);
            map.addCircle(circleOptions);
        }
    }

    @Override
    public void showRoute(List<LocationLog> logs) {
        // Also skipped without a map. When it runs, it replaces the single stored polyline with
        // one that joins the logs in list order.
        if (!isMapReady())
            return;

        if (polyline != null)
            polyline.remove();

        PolylineOptions lineOptions = new PolylineOptions();
        float width = 2.85f;
        lineOptions.width(width);

        for (LocationLog log : logs)
            lineOptions.add(new LatLng(log.latitude, log.longitude));

        polyline = map.addPolyline(lineOptions);
    }

    /**
     * Takes actions off the queue in the order they were added. Subscribing runs each callable at
     * once on the calling thread, and an error is logged without stopping the loop.
     */
    private void flushPendingActions() {
        if (map == null)
            return;

        while (pendingActions.size() > 0)
            pendingActions.remove()
                    .subscribe(o -> consume(o), throwable -> ErrorLogger.logError(throwable));
    }

    /**
     * Empty on purpose in effect: the queued callables return null, and only running them matters.
     */
    private static void consume(Object o) {
    }

    private boolean isMapReady() {
        return map != null;
    }

    @Override
    public void onEnabled() {
        presenter.reloadLocationLogs();
    }

    /**
     * Reloads only when setDate reports that the range changed. onTimeChanged does the same
     * with setTime.
     */
    public void onDateChanged(int year, int month, int dayOfMonth, boolean isStart) {
        if (dateRangeView.setDate(year, month, dayOfMonth, isStart))
            presenter.reloadLocationLogs();
    }

    /**
     * Same pattern as onDateChanged, but for hour and minute.
     */
    public void onTimeChanged(int hour, int minute, boolean isStart) {
        if (dateRangeView.setTime(hour, minute, isStart))
            presenter.reloadLocationLogs();
    }

    @Subscribe
    public void onTimeSet(TimeSetEvent event) {
        onTimeChanged(event.hour, event.minute, event.isStart);
    }

    @Subscribe
    public void onDateSet(Slot event) {
        // Slot fields map in order onto year, month, dayOfMonth and isStart.
        onDateChanged(event.count, event.size, event.limit, event.enabled);
    }

    /**
     * Wraps the place with Parceler under the "arg_place" extra.
     */
    public static Intent createPlaceIntent(Activity ctx, Place place) {
        return new Intent(ctx, MapActivity.class)
                .putExtra("arg_place", Parcels.wrap(place));
    }

    /**
     * Wraps the date range with Parceler under the "arg_date_range" extra.
     */
    public static Intent createDateRangeIntent(Activity ctx, DateRange range) {
        return new Intent(ctx, MapActivity.class)
                .putExtra("arg_date_range", Parcels.wrap(range));
    }

}
