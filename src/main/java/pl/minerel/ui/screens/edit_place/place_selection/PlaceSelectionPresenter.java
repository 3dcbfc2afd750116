/*
 * Owns the place-selection state (marker position, radius in the current unit, the starting values
 * it compares against, and the snapshot file name) and pushes every change to PlaceSelectionView.
 * onRestoreState must run first. It reads the file name, then fills the state from the saved
 * Bundle, from the intent's coordinates and radius for the edit action, or from a location
 * request. Radius edits go through PlaceSelectionModel's limits. confirmSelection sets RESULT_OK
 * only when something changed, then asks the view for a snapshot, and saveSnapshot finishes the
 * activity once the image is stored.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import pl.minerel.ui.screens.BasePresenter;

public class PlaceSelectionPresenter extends BasePresenter<PlaceSelectionView> {
    private PlaceSelectionModel model2 = new PlaceSelectionModel();
    /**
     * Unit for both radius and originalRadius. It stays null until one of the three load paths
     * runs, and most radius methods dereference it.
     */
    private DistanceUnit distanceType;
    /**
     * Starting radius in distanceType units. Only loadRegionFromIntent and restoreState set it, so
     * after applyLocation it stays 0 and a radius of 250 counts as a change.
     */
    private int originalRadius;
    private int radius;
    private LatLng markerPosition;
    private LatLng originalPosition;

    private Activity activity;

    private String fileName;

    public PlaceSelectionPresenter(PlaceSelectionView model, Activity activity) {
        super(model);
        this.activity = activity;
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        fileName = activity.getIntent().getStringExtra("arg_file_name");

        if (savedInstanceState == null) {
            if ("edit_current_region".equals(activity.getIntent().getAction())) {
                loadRegionFromIntent();
            } else {
                loadCurrentLocation();
            }
        } else {
            restoreState(savedInstanceState);
        }
    }

    private void loadCurrentLocation() {
        // doOnUnsubscribe stops the provider when this subscription is unsubscribed, so a request
        // that never delivers a fix is still shut down. Errors go to LogFailureOnLoad.
        addSubscription(model2.requestLocation(activity)
                .doOnUnsubscribe(StopLocationUpdatesAction.create(this))
                .subscribe(LocationReceivedAction.create(this),
                        LogFailureOnLoad.getInstance()));
    }

    final void stopLocationUpdates() {
        model2.stopLocation();
    }


    void applyLocation(Location location) {
        // Stops the provider as soon as a fix arrives. originalPosition is a separate LatLng with
        // equal coordinates, so hasChanged starts out false for position because equals compares
        // by value.
        model2.stopLocation();
        markerPosition = new LatLng(location.getLatitude(), location.getLongitude());
        originalPosition = new LatLng(location.getLatitude(), location.getLongitude());
        distanceType = DistanceUnit.METER;
        radius = 250;
        getModel().showCircle(markerPosition, radius, true);
        getModel().showRadius(radius, distanceType);
    }

    private void loadRegionFromIntent() {
        // Missing extras fall back to latitude 0, longitude 0 and a radius of 250.
        double latitude = activity.getIntent().getDoubleExtra("arg_lat", 0);
        double longitude = activity.getIntent().getDoubleExtra("arg_lng", 0);
        markerPosition = new LatLng(latitude, longitude);
        originalPosition = new LatLng(latitude, longitude);
        int originalRadius = activity.getIntent().getIntExtra("arg_radius", 250);
        distanceType = DistanceUnit.METER;
        // The intent radius is in meters. fromMeters converts it into distanceType units and
        // rounds it, and that one value seeds both radius and the originalRadius field. The local
        // originalRadius shadows the field, so showCircle gets the raw meters.
        this.radius = this.originalRadius = Math.round(distanceType.fromMeters((float) originalRadius));
        getModel().showCircle(markerPosition, originalRadius, true);
        getModel().showRadius(radius, distanceType);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Reads back the keys that saveState writes. The file name is not read here because
        // onRestoreState already took it from the intent.
        distanceType = (DistanceUnit) savedInstanceState.getSerializable("arg_distance_type");
        radius = savedInstanceState.getInt("arg_radius");
        originalRadius = savedInstanceState.getInt("arg_original_radius");
        markerPosition = savedInstanceState.getParcelable("arg_marker_position");
        originalPosition = savedInstanceState.getParcelable("arg_original_position");
        getModel().showCircle(markerPosition, Math.round(distanceType.toMeters(radius)), true);
        getModel().showRadius(radius, distanceType);
    }

    public void saveState(Bundle outState) {
        outState.putInt("arg_radius", radius);
        outState.putInt("arg_original_radius", originalRadius);
        outState.putSerializable("arg_distance_type", distanceType);
        outState.putParcelable("arg_marker_position", markerPosition);
        outState.putParcelable("arg_original_position", originalPosition);
        outState.putString("arg_file_name", fileName);
    }

    public void setDistanceType(DistanceUnit distanceUnit) {
        // The meter value is taken with the old unit before switching. If the rounded result falls
        // outside the new unit's limits, clampRadius pulls it in (for example, 0 in KM becomes 1),
        // so the circle can end up larger than before.
        float rawDistance = distanceType.toMeters(radius);

        distanceType = distanceUnit;

        // re-express the same distance in the new unit, then keep it within that unit's limits
        int directValue = Math.round(distanceType.fromMeters(rawDistance));

        radius = model2.clampRadius(directValue, distanceType);

        float distance = distanceType.toMeters(radius);
        getModel().setCircleRadius(distance);
        getModel().showRadius(radius, distanceType);
    }

    /**
     * Invalid text is ignored and radius stays as it was. Only the circle is resized, not
     * showRadius.
     */
    public void setRadiusFromText(String text) {
        if (model2.isValidRadiusText(text, distanceType)) {
            radius = model2.parseRadius(text, distanceType);
            getModel().setCircleRadius(distanceType.toMeters(radius));
        }
    }

    /**
     * Valid text is shown on the circle in meters, without updating radius. Invalid text redraws
     * both views from the current radius.
     */
    public void commitRadiusText(String text) {
        if (model2.isValidRadiusText(text, distanceType)) {
            int valueFromText = model2.parseRadius(text, distanceType);
            getModel().setCircleRadius(distanceType.toMeters(valueFromText));
        } else {
            getModel().setCircleRadius(distanceType.toMeters(radius));
            getModel().showRadius(radius, distanceType);
        }
    }

    public void increaseRadius(int delta) {
        // The check uses the would-be value. At 999999 in METER, increaseRadius(1) tests 1000000,
        // which fails, so radius and the view stay unchanged. Steps that would overshoot are
        // dropped, not clamped.
        if (model2.isValidRadius(radius + delta, distanceType)) {
            radius += delta;
            getModel().setCircleRadius(distanceType.toMeters(radius));
            getModel().showRadius(radius, distanceType);
        }
    }

    public void decreaseRadius(int delta) {
        // At 50 in METER, decreaseRadius(1) tests 49, which is invalid, so nothing changes and
        // nothing is redrawn.
        if (model2.isValidRadius(radius - delta, distanceType)) {
            radius -= delta;
            getModel().setCircleRadius(distanceType.toMeters(radius));
            getModel().showRadius(radius, distanceType);
        }
    }

    public void setMarkerPosition(LatLng newPosition) {
        markerPosition = newPosition;
        // Passing false redraws the circle at the new point without moving the camera, unlike the
        // load paths.
        getModel().showCircle(newPosition, Math.round(distanceType.toMeters(radius)), false);
    }

    public void confirmSelection() {
        Intent data = new Intent();

        // When nothing changed, no result is set, but the snapshot is still requested either way.
        if (hasChanged()) {
            data.putExtra("arg_lat", markerPosition.latitude);
            data.putExtra("arg_lng", markerPosition.longitude);
            // The radius goes back in meters, rounded, which is the same unit loadRegionFromIntent
            // reads from arg_radius.
            data.putExtra("arg_radius", Math.round(distanceType.toMeters(radius)));
            activity.setResult(Activity.RESULT_OK, data);
        }

        getModel().takeSnapshot(markerPosition);
    }

    public void saveSnapshot(Bitmap bitmap) {
        // The activity finishes only on a success emission. On error, LogFailureOnSave logs the
        // failure and the activity stays open.
        model2.saveSnapshot(bitmap, fileName).subscribe(
                FinishActivityAction.create(this),
                LogFailureOnSave.getInstance());
    }

    void finishWithResult(Boolean result) {
        // The Boolean from the save is not consulted, so any success emission finishes the
        // activity.
        activity.finish();
    }

    private boolean hasChanged() {
        // A null markerPosition, before any load path has set it, counts as unchanged.
        return markerPosition != null &&
                (!markerPosition.equals(originalPosition) ||
                        (radius != originalRadius));
    }
}
