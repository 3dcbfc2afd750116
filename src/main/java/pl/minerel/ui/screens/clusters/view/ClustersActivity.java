/*
 * Shows a Google map and serves as the screen side of ClusterPresenter. Menu picks, dialog choices
 * and marker popup buttons are forwarded to the presenter, which calls back into the show methods
 * to draw markers, circles, polylines, a heatmap or marker clusters, and to raise message and
 * progress dialogs. The map arrives asynchronously through getMapAsync, and the drawing methods
 * use the map field, which stays null until setMap runs. markerItems links each marker drawn by
 * showItem back to its ClusterItem for the popup actions.
 */
package pl.minerel.ui.screens.clusters.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.minerel.R;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.common.util.Logger;
import pl.minerel.ui.screens.clusters.ClusterPresenter;
import pl.minerel.ui.screens.clusters.ClusterView;
import pl.minerel.ui.screens.clusters.clustering.ClusterEvent;
import pl.minerel.ui.screens.clusters.clustering.ClusterItem;
import pl.minerel.ui.screens.clusters.clustering.ClusterAlgorithm;
import pl.minerel.ui.screens.clusters.params.ClusterParam;
import pl.minerel.ui.screens.clusters.params.ParamMap;

public class ClustersActivity extends android.support.v7.app.AppCompatActivity implements ClusterView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private GoogleMap map;
    /**
     * This is the camera target used with zoom 11 when the map first becomes available.
     */
    private LatLng defaultLocation = new LatLng(52.231466, 21.021025);
    /**
     * Filled by showItem and read when a popup button is pressed; clearMap does not empty it.
     */
    private Map<Marker, ClusterItem> markerItems = new HashMap<>();
    /**
     * Only lines from showPoints are tracked here, so the next showPoints call can remove them;
     * lines from showPath are not.
     */
    private final List<Polyline> polylines = new ArrayList<>();
    /**
     * The presenter is built during field initialization, before onCreate, with this activity
     * passed as both arguments.
     */
    private ClusterPresenter presenter = new ClusterPresenter(this, this);
    private AlertDialog messageDialog;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clusters_layout);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // This runs only on a first launch, so the map fragment is kept across configuration
        // changes; on recreation the retained fragment is already in place.
        if (savedInstanceState == null) {
            getSupportFragmentManager().findFragmentById(R.id.map).setRetainInstance(true);
        }

        // initMap only requests the map, so map can still be null while the presenter restores
        // state.
        initMap();
        presenter.onRestoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clusters_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item id, including the home/up arrow, goes to the presenter. Returning true for
        // all of them skips the framework's default handling.
        presenter.handleMenuItem(item.getItemId());
        return true;
    }

    @Override
    public void showClusters(ParamMap params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Set algorithm parameters:");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Held strongly until OK, since nothing else in the dialog refers to the param views.
        final List<ParamView> paramViews = new ArrayList<>();
        for (ClusterParam param : params.values()) {
            ParamView paramView = ParamView.create(param);
            View view = paramView.createView(this);
            paramViews.add(paramView);
            layout.addView(view);
        }
        builder.setView(layout);
        // The lambda captures paramViews and params, so the OK handler validates the same views
        // and writes into the same map that was shown.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> applyParams(paramViews, params, dialog, which));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dismissDialog(dialog, which));
        builder.show();
    }

    /**
     * Validates every row and writes each valid value into its param, even when another row is
     * invalid, so params can end up partly updated. The presenter reclusters only when all rows
     * pass. Example: with two rows, where the first is valid and the second is out of range, the
     * first value is stored, the second row shows its error, and reclusterSelected is not called.
     */
    private void applyParams(List<ParamView> paramViews, ParamMap params, DialogInterface dialog, int which) {
        boolean allValid = true;
        for (ParamView paramView : paramViews) {
            boolean valid = paramView.validate();
            if (valid) {
                paramView.getParam();
            }
            // validate runs before the && test, so each row is checked and shows its own error
            // instead of stopping at the first failure.
            allValid = allValid && valid;
        }
        if (allValid) {
            presenter.reclusterSelected(params);
            dialog.dismiss();
        }
    }

    /**
     * The Cancel handler only closes the dialog, leaving the params untouched.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void showItemsOutside() {
        // The positive button selects clusters and the negative button selects the heatmap, so the
        // button roles do not mean accept and reject.
        new AlertDialog.Builder(this).setTitle("Choose overlay")
                .setPositiveButton("Clusters", (dialog, which) -> selectClusters(dialog, which))
                .setNegativeButton("Heatmap", (dialog, which) -> selectHeatmap(dialog, which))
                .show();
    }

    // overlay type 1 is the heatmap, 2 the cluster markers
    final void selectHeatmap(DialogInterface dialog, int which) {
        presenter.loadClusterItems(1);
    }

    final void selectClusters(DialogInterface dialog, int which) {
        presenter.loadClusterItems(2);
    }

    @Override
    public void showMessage(String message) {
        // A new dialog is created only when none is showing, so a message that arrives while
        // another is visible is dropped, not queued.
        if (messageDialog == null || !messageDialog.isShowing()) {
            messageDialog = createMessageDialog(message);
            messageDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // The message dialog has no buttons and cannot be cancelled, so this call is what closes
        // it.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    public AlertDialog createMessageDialog(String message) {
        return new AlertDialog.Builder(this).setTitle(message).setCancelable(false).create();
    }

    @Override
    public void showProgress(int value, int max, String message) {
        // Max and title are fixed when the dialog is created; while it shows, later calls only
        // move the bar. Example: showProgress(3, 10, "A") followed by showProgress(5, 20, "B")
        // shows 5 of 10 titled "A".
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = createProgressDialog(max, message);
            progressDialog.show();
        }
        progressDialog.setProgress(value);
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private ProgressDialog createProgressDialog(int max, String message) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgress(0);
        dialog.setMax(max);
        return dialog;
    }

    @Override
    public void showPoints(Collection<ClusterEvent> events) {
        // Removes the previous call's lines first, so only the latest set of points stays on the
        // map.
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        // Passes 1000 as the limit to CollectionUtils.sampleCollection and draws only the returned
        // events.
        Collection<ClusterEvent> sampleCollection = CollectionUtils.sampleCollection(events, 1000);
        for (ClusterEvent event : sampleCollection) {
            LatLng latLng = event.getLatLng();
            final int distance = 10;
            // Each point is drawn as a short segment to an offset point: with distance 10, the
            // offset is 0.000089847 degrees of latitude and 0.0001464 degrees of longitude.
            LatLng other = new LatLng(latLng.latitude + distance * 0.0000089847, latLng.longitude + distance * 0.00001464);
            PolylineOptions options = new PolylineOptions().add(latLng, other);
            Polyline polyline = map.addPolyline(options);
            polylines.add(polyline);
        }
        Logger.debug("Points drawn:" + sampleCollection.size());
    }

    @Override
    public void showPath(List<ClusterEvent> events) {
        // Draws a single polyline that joins the events in list order. Since it is not added to
        // polylines, only clearMap removes it.
        PolylineOptions options = new PolylineOptions();
        options.width(2.85f);
        for (ClusterEvent event : events) {
            options.add(new LatLng(event.getLatLng().latitude, event.getLatLng().longitude));
        }
        map.addPolyline(options);
    }

    @Override
    public void showClusterList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ClusterAlgorithm[] algorithms = ClusterAlgorithm.values();
        CharSequence[] items = new CharSequence[algorithms.length];
        for (int i = 0; i < algorithms.length; i++) {
            // Labels are built in enum order, so a list index maps straight back to the same
            // constant.
            items[i] = algorithms[i].getLabel();
        }
        // which indexes algorithms, because items were built in the same order.
        builder.setTitle("Choose clustering algorithm").setItems(items, (dialog, which) -> applyAlgorithm(algorithms, dialog, which));
        builder.show();
    }

    private void applyAlgorithm(ClusterAlgorithm[] algorithms, DialogInterface dialog, int which) {
        // The dialog is dismissed before the presenter reacts, so any dialog the presenter opens
        // next is not stacked under this list.
        dialog.dismiss();
        presenter.onAlgorithmSelected(algorithms[which]);
    }

    @Override
    public void showItem(ClusterItem item) {
        // The concatenation with "" turns a null title into the text "null" instead of failing.
        MarkerOptions options = new MarkerOptions()
                .position(item.getPosition())
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                .title("" + item.getTitle());
        Marker marker = map.addMarker(options);
        // Records the link used by the popup buttons to find this marker's item.
        markerItems.put(marker, item);

        // The circle radius is in meters, and a stroke width of 0 draws the circle with no
        // outline.
        CircleOptions circleOptions = new CircleOptions().center(item.getPosition())
                .radius(item.getRadius())
                .fillColor(getResources().getColor(R.color.map_fill))
                .strokeWidth(0);
        map.addCircle(circleOptions);
    }

    @Override
    public void showClusterItems(int type, List<ClusterEvent> clusterItems) {
        // Only type 1 gives a heatmap; any other value takes the marker-cluster branch.
        if (1 == type) {
            List<LatLng> latLngs = new ArrayList<>(clusterItems.size());
            for (ClusterEvent clusterEvent : clusterItems) {
                latLngs.add(clusterEvent.getLatLng());
            }
            HeatmapTileProvider mProvider = new HeatmapTileProvider.Builder()
                    .data(latLngs)
                    .radius(50)
                    .build();
            getMap().addTileOverlay(new TileOverlayOptions().tileProvider(mProvider));
        } else {
            // A new ClusterManager is created on each call, and setting it as the camera listener
            // replaces any earlier one. Items are grouped and drawn when the camera changes, since
            // cluster() is not called here.
            ClusterManager<ClusterEvent> clusterManager = new ClusterManager<>(this, getMap());
            clusterManager.addItems(clusterItems);
            getMap().setOnCameraChangeListener(clusterManager);
        }
    }

    @Override
    public void clearMap() {
        // This removes every marker, circle, polyline and overlay from the map, but the polylines
        // list and markerItems keep their entries.
        map.clear();
    }

    private void initMap() {
        // The request is skipped once a map is set. Otherwise setMap is called later, when the map
        // is ready.
        if (map == null) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(googleMap -> setMap(googleMap));
        }
    }

    private void setMap(GoogleMap googleMap) {
        this.map = googleMap;
        if (map != null) {
            // Clearing first starts the map with no leftover drawings before the camera is moved
            // to the default location.
            map.clear();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 11f));
            map.setOnMarkerClickListener(marker -> onMarkerClick(marker));
        }
    }

    private boolean onMarkerClick(Marker marker) {
        showMarkerOptions(marker);
        // Returning false keeps the map's default marker behaviour (info window, camera move)
        // alongside the popup.
        return false;
    }

    private void showMarkerOptions(Marker marker) {
        LinearLayout layout = new LinearLayout(this);
        Button button = new Button(this);
        button.setText("Draw points");
        Button buttonCal = new Button(this);
        buttonCal.setText("Calendar");
        layout.addView(button);
        layout.addView(buttonCal);
        PopupWindow pw = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable and giving it a background drawable lets a touch outside it,
        // or the back key, dismiss it.
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setAnimationStyle(R.style.selectDateAnimStyle);
        // The popup is centered on the screen content, not placed at the marker.
        pw.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        // Each listener captures this popup and marker. The buttons dismiss the popup before they
        // reach the presenter.
        button.setOnClickListener(view -> drawPointsFor(pw, marker, view));
        buttonCal.setOnClickListener(view -> showCalendarFor(pw, marker, view));
    }

    final void drawPointsFor(final PopupWindow pw, Marker marker, View view) {
        pw.dismiss();
        // Only markers added by showItem have an entry; any other marker passes null to the
        // presenter.
        presenter.showItem(markerItems.get(marker));
    }

    private void showCalendarFor(PopupWindow pw, Marker marker, View view) {
        pw.dismiss();
        // The Calendar button starts clustering for the item behind this marker; a marker not
        // added by showItem passes null.
        presenter.startClustering(markerItems.get(marker));
    }

    /**
     * Returns null until the asynchronous map request has completed.
     */
    public GoogleMap getMap() {
        return map;
    }
}
