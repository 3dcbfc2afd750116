/*
 * Screen contract the presenter drives. setCircleRadius takes meters as a float, showRadius takes
 * the value in its unit, and showCircle takes meters plus whether the camera should follow.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import com.google.android.gms.maps.model.LatLng;

import pl.minerel.ui.screens.ScreenModel;

public interface PlaceSelectionView extends ScreenModel {
    void setCircleRadius(float radius);

    void showRadius(int radius, DistanceUnit distanceType);

    void showCircle(LatLng latLng, int originalRadius, boolean moveCamera);

    void takeSnapshot(LatLng position);
}
