/*
 * The calls a places screen offers its presenter: showing the place list, the place count and a
 * progress bar, the delete dialog and the restart notice. It also answers queries for the place
 * count, the current place and the selected date range.
 */
package pl.minerel.ui.screens.places;

import java.util.List;

import pl.minerel.model.archive.CountTask;
import pl.minerel.model.objects.Place;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.ScreenModel;

public interface PlacesView extends ScreenModel {
    void updateProgress(int i, int j);

    void showPlaces(final List<Place> places, final Long id);

    void showPlacesCount(final CountTask.CountPair event);

    void hideProgress();

    int getPlacesCount();

    Place getCurrentPlace();

    void showDeleteDialog();

    DateRange getDateRange();

    void refreshToolbarImage();

    void showRestartRequired();
}
