/*
 * The display contract that MapPresenter drives: drawing calls for logs, places, heatmap, clusters
 * and route, the loading and dialog controls, and access to the date range.
 */
package pl.minerel.ui.screens.map;

import java.util.List;

import pl.minerel.model.objects.LocationLog;
import pl.minerel.model.objects.Place;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.ScreenModel;

public interface MapView extends ScreenModel {

    void showPlacesDialog(List<String> names, boolean[] checked);
    /**
     * progress is the log's position as a fraction, which the activity turns into a seek bar
     * position.
     */
    void showLogMarker(LocationLog loc, float progress, boolean moveCamera);
    void setDateRange(DateRange dateRange);
    void showHeatmap(List<LocationLog> logs);
    void showClusters(List<LocationLog> logs);
    void showPlaces(List<Place> places);
    void showAccuracyCircles(List<LocationLog> logs);
    void showRoute(List<LocationLog> logs);
    void showLoading();
    void hideLoading();
    DateRange getDateRange();

    void clearMap();
}
