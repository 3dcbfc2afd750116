/*
 * Shows a map where the user picks a point and a radius for a place, passing each choice to
 * PlaceSelectionPresenter and drawing what it sends back. Map taps, long taps and marker drags set
 * the position; the radius comes from a text field, a meter/kilometre spinner and minus/plus
 * buttons that repeat while held. The map arrives asynchronously, so input handlers ignore events
 * until it is loaded, and marker and circle updates are queued and replayed from onMapReady.
 * takeSnapshot returns a map image through onSnapshotReady, and createIntent builds the launching
 * intent.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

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
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import pl.minerel.R;
import pl.minerel.common.ErrorLogger;
import pl.minerel.model.objects.Place;
import pl.minerel.ui.screens.edit_place.GooglePlayServicesActivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PlaceSelectionActivity
        extends GooglePlayServicesActivity
        implements GoogleMap.OnMapLongClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,
                GoogleMap.OnMarkerDragListener, GoogleMap.SnapshotReadyCallback, PlaceSelectionView {

    /**
     * Marker hues in degrees; showCircle uses index 6, which is 240.
     */
    private static final float[] HUE_ANGLES = {0.0f, 30.0f, 60.0f, 120.0f, 180.0f, 210.0f, 240.0f, 270.0f, 300.0f, 330.0f};

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.radius_spinner)
    Spinner radiusSpinner;

    @Bind(R.id.radius_edit_text)
    EditText radiusField;

    @Bind(R.id.radius_substract)
    Button substractBtn;
    @Bind(R.id.radius_add)
    Button addBtn;

    @Bind(R.id.layers_spinner)
    Spinner mapLayerSpinner;

    /**
     * Receives every user action from this screen and calls back into it through
     * PlaceSelectionView.
     */
    PlaceSelectionPresenter presenter = new PlaceSelectionPresenter(this, this);

    /**
     * Null until getMapAsync delivers the map; isMapLoaded and flushPendingUpdates both test this
     * field.
     */
    protected GoogleMap map;
    private Marker marker;
    private Circle circle;

    /**
     * Holds the running long-press repeat; it is replaced with a fresh instance on each long press
     * because an unsubscribed CompositeSubscription immediately unsubscribes anything added to it.
     */
    private CompositeSubscription repeatSubscription = new CompositeSubscription();
    /**
     * Text and unit spinner subscriptions, torn down and rebuilt by showRadius so its own writes
     * do not reach the presenter.
     */
    private CompositeSubscription inputSubscriptions = new CompositeSubscription();
    /**
     * Map work created before the map exists, drained in insertion order by flushPendingUpdates.
     */
    private Queue<Observable<Object>> pendingMapUpdates = new ConcurrentLinkedQueue<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_selection_layout);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on first creation: a retained map fragment survives configuration changes instead
        // of being rebuilt with the activity.
        if (savedInstanceState == null)
            getSupportFragmentManager().findFragmentById(R.id.map).setRetainInstance(true);

        setupInputs();
        requestMap();
        // Runs after inputs are bound and the map is requested; any map update the presenter
        // triggers here waits in pendingMapUpdates if the map has not arrived yet.
        presenter.onRestoreState(savedInstanceState);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override protected void onDestroy() {
        // Releases the presenter and both subscription groups so no stream calls into the
        // destroyed activity.
        presenter.release();
        repeatSubscription.unsubscribe();
        inputSubscriptions.unsubscribe();
        super.onDestroy();
    }

    private void setupInputs() {
        setupLayerSpinner();
        // The keyboard's Done action commits the typed radius; this subscription sits outside
        // inputSubscriptions, so showRadius does not remove it.
        RxTextView.editorActionEvents(radiusField)
            .filter(event -> event.actionId() == EditorInfo.IME_ACTION_DONE && isMapLoaded())
            .subscribe(event -> presenter.commitRadiusText(radiusField.getText().toString()), ErrorLogger::logError);
        setupRadiusButtons();
        bindRadiusInputs();
    }

    private void setupLayerSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.layers_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mapLayerSpinner.setAdapter(adapter);

        // Each valid selection passes the adapter's display text to applyMapLayer, which matches
        // it against string resources.
        RxAdapterView.itemSelections(mapLayerSpinner)
            .filter(position -> position != AdapterView.INVALID_POSITION)
            .subscribe(position -> {
                applyMapLayer(adapter.getItem(position).toString());
            }, ErrorLogger::logError);
    }

    private void setupRadiusButtons() {
        // A main-thread tick every 90 ms, shared by both long-press handlers; it only runs while
        // subscribed inside repeatSubscription.
        Observable<Long> repeat = Observable.interval(90, 90, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        // Stops the repeat; it also runs on every click and long click of both buttons so two
        // repeats do not run at once.
        Action1<Void> stopRepeat = ignored -> repeatSubscription.unsubscribe();
        // Returns false so the button still detects clicks and long clicks. Lifting the finger,
        // or a cancelled gesture, stops the repeat.
        View.OnTouchListener releaseListener = (view, motionEvent) -> {
            int act = motionEvent.getAction();
            if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) {
                if (!repeatSubscription.isUnsubscribed())
                    repeatSubscription.unsubscribe();
            }
            return false;
        };

        RxView.clicks(substractBtn)
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter(click -> isMapLoaded())
            .doOnNext(stopRepeat)
            .subscribe(click -> {
                presenter.decreaseRadius(1);
            }, ErrorLogger::logError);

        // a long press keeps changing the radius by the ticks collected in each window until the button is released
        RxView.longClicks(substractBtn)
            .filter(click -> isMapLoaded())
            .doOnNext(stopRepeat)
            .subscribe(click -> {
                radiusField.setOnClickListener(null);
                repeatSubscription = new CompositeSubscription();
                // Ticks are gathered into 350 ms buffers, so a held button changes the radius by
                // the 3 or 4 ticks in each buffer, roughly three steps of that size per second.
                repeatSubscription.add(repeat.buffer(350, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .filter(ticks -> isMapLoaded())
                    .subscribe(ticks -> {
                        presenter.decreaseRadius(ticks.size());
                    }, ErrorLogger::logError));
            }, ErrorLogger::logError);

        // Both buttons share releaseListener, so lifting off either one ends the repeat.
        substractBtn.setOnTouchListener(releaseListener);

        RxView.clicks(addBtn)
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter(click -> isMapLoaded())
            .doOnNext(stopRepeat)
            .subscribe(click -> {
                presenter.increaseRadius(1);
            }, ErrorLogger::logError);

        // Same repeat as the minus button, stepping the radius up instead.
        RxView.longClicks(addBtn)
            .filter(click -> isMapLoaded())
            .doOnNext(stopRepeat)
            .subscribe(click -> {
                radiusField.setOnClickListener(null);
                repeatSubscription = new CompositeSubscription();
                repeatSubscription.add(repeat.buffer(350, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .filter(ticks -> isMapLoaded())
                    .subscribe(ticks -> {
                        presenter.increaseRadius(ticks.size());
                    }));
            }, ErrorLogger::logError);

        addBtn.setOnTouchListener(releaseListener);
    }

    private void resetInputSubscriptions() {
        // A new composite is needed because the unsubscribed one would cancel anything added
        // later.
        inputSubscriptions.unsubscribe();
        inputSubscriptions = new CompositeSubscription();
    }

    private void bindRadiusInputs() {
        // set up subscriptions to all inputs, skipping the value emitted right on subscription
        Subscription s = RxTextView.textChangeEvents(radiusField)
                .skip(1)
                .filter(event -> isMapLoaded())
                .subscribe(event -> presenter.setRadiusFromText(event.text().toString()), ErrorLogger::logError);
        inputSubscriptions.add(s);

        // Invalid positions are dropped; valid ones are turned into a DistanceUnit by selectedUnit
        // before reaching the presenter.
        s = RxAdapterView.itemSelections(radiusSpinner)
                .skip(1)
                .filter(position -> position != AdapterView.INVALID_POSITION && isMapLoaded())
                .subscribe(position -> presenter.setDistanceType(selectedUnit()), ErrorLogger::logError);
        inputSubscriptions.add(s);
    }

    @Override
    public void showCircle(LatLng position, int radius, boolean moveCameraToCircle) {
        // Deferred so nothing touches the map until flushPendingUpdates subscribes to it on the
        // main thread once the map exists.
        Observable<Object> update = Observable.fromCallable(() -> {
            if (marker == null) {
                // The first call adds a draggable marker; later calls only move it, so one marker
                // stays on the map.
                marker = map.addMarker(
                        new MarkerOptions().position(position)
                                .icon(BitmapDescriptorFactory.defaultMarker(HUE_ANGLES[6]))
                                .draggable(true));
            } else {
                marker.setPosition(position);
            }

            if (circle == null) {
                // The circle is created once with the given radius in meters and a borderless
                // fill, then recentered and resized on later calls.
                circle = map.addCircle(
                        new CircleOptions().center(position).radius(radius).fillColor(getResources().getColor(R.color.map_fill)).strokeWidth(0));
            } else {
                circle.setCenter(position);
                circle.setRadius(radius);
            }
            if (moveCameraToCircle) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 13));
            }

            return null;
        }).subscribeOn(AndroidSchedulers.mainThread());
        // updates wait in the queue until the map is ready
        pendingMapUpdates.add(update);
        flushPendingUpdates();
    }

    private void flushPendingUpdates() {
        // Without a map the queue is left intact; onMapReady calls this again to drain it.
        if (map != null) {
            while (pendingMapUpdates.size() > 0) {
                Observable<Object> stream = pendingMapUpdates.remove();
                // Subscribing runs the stored callable; its null result is discarded and any map
                // error is logged.
                stream.subscribe(PlaceSelectionActivity::discard, ErrorLogger::logError);
            }
        }
    }

    static void discard(Object ignore) {}

    @Override
    public void setCircleRadius(float radius) {
        // Before the first showCircle there is no circle, so the call is ignored.
        if (circle != null)
            circle.setRadius(radius);
    }

    @Override
    public void takeSnapshot(LatLng position) {
        // The map must already be loaded; the camera is centered on the point and given 300 ms to
        // redraw before the snapshot is taken, and the image arrives in onSnapshotReady.
        map.moveCamera(CameraUpdateFactory.newLatLng(position));
        new Handler().postDelayed(() -> {
            map.snapshot(this);
        }, 300);
    }

    @Override public void showRadius(int radius, DistanceUnit unit) {
        // Detaching listeners first keeps setText and setSelection from echoing back to the
        // presenter; on rebinding, skip(1) drops the current value each stream emits at
        // subscription.
        resetInputSubscriptions();
        radiusField.setText(String.format("%d", radius));
        setUnitSpinner(unit);
        bindRadiusInputs();
    }

    public void setUnitSpinner(DistanceUnit unit) {
        // Positions 0 and 1 must match the ones read back by selectedUnit.
        switch (unit) {
            case METER:
                radiusSpinner.setSelection(0);
                break;
            case KM:
                radiusSpinner.setSelection(1);
                break;
        }
    }

    private DistanceUnit selectedUnit() {
        DistanceUnit unit;
        // Any other position, including AdapterView.INVALID_POSITION, falls back to meters.
        switch (radiusSpinner.getSelectedItemPosition()) {
            case 0:
                unit = DistanceUnit.METER;
                break;
            case 1:
                unit = DistanceUnit.KM;
                break;
            default:
                unit = DistanceUnit.METER;
                break;
        }
        return unit;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.accept_cancel_menu, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Home and cancel both close the screen without saving; only save_edit asks the presenter
        // to confirm.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.save_edit:
                presenter.confirmSelection();
                break;
            case R.id.cancel_edit:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestMap() {
        // Asks the fragment for the map only while none is held; onMapReady receives it
        // asynchronously.
        if (map == null)
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this::onMapReady);
    }

    private void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (map != null) {
            // Clearing removes any markers and shapes already on the map before listeners are
            // attached and queued updates replayed.
            map.clear();
            map.setOnMarkerDragListener(this);
            map.setOnMarkerClickListener(this);
            map.setOnMapClickListener(this);
            map.setOnMapLongClickListener(this);

            try {
                // Turning on the location layer throws SecurityException without location
                // permission; the map still works without it.
                map.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            // Replays showCircle updates that arrived before the map.
            flushPendingUpdates();
        }
    }

    @Override public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker click behavior.
        return false;
    }

    @Override public void onMarkerDragStart(Marker marker) {}

    @Override public void onMarkerDrag(Marker marker) {}

    /**
     * Tap, long tap and the end of a drag all move the selection through setMarkerPosition.
     */
    @Override public void onMarkerDragEnd(Marker marker) {
        presenter.setMarkerPosition(marker.getPosition());
    }

    @Override public void onMapLongClick(LatLng point) {
        presenter.setMarkerPosition(point);
    }

    @Override public void onMapClick(LatLng latLng) {
        presenter.setMarkerPosition(latLng);
    }

    void applyMapLayer(String layerName) {
        // Does nothing before the map is loaded; names matching no layer string are only logged.
        if (!isMapLoaded()) return;
        if (layerName.equals(getString(R.string.normal))) { map.setMapType(GoogleMap.MAP_TYPE_NORMAL); }
        else if (layerName.equals(getString(R.string.hybrid))) { map.setMapType(GoogleMap.MAP_TYPE_HYBRID); }
        else if (layerName.equals(getString(R.string.satellite))) { map.setMapType(GoogleMap.MAP_TYPE_SATELLITE); }
        else if (layerName.equals(getString(R.string.terrain))) { map.setMapType(GoogleMap.MAP_TYPE_TERRAIN); }
        else if (layerName.equals(getString(R.string.none_map))) { map.setMapType(GoogleMap.MAP_TYPE_NONE); }
        else { Log.i("life", "Error setting layer with name " + layerName); }
    }

    boolean isMapLoaded() {
        return map != null;
    }

    /**
     * Receives the image requested by takeSnapshot and hands it to the presenter.
     */
    @Override public void onSnapshotReady(Bitmap bitmap) {
        presenter.saveSnapshot(bitmap);
    }

    public static Intent createIntent(Activity parent, Place place) {
        Intent intent = new Intent(parent, PlaceSelectionActivity.class);

        // Only a complete place sends its radius and coordinates, marked by the
        // edit_current_region action; the image file name is always sent.
        if (place.isComplete()) {
            intent.setAction("edit_current_region");
            intent.putExtra("arg_radius", place.radius.intValue());
            intent.putExtra("arg_lat", place.latitude.doubleValue());
            intent.putExtra("arg_lng", place.longitude.doubleValue());
        }
        intent.putExtra("arg_file_name", place.getMapImageName());
        return intent;
    }
}
