/*
 * Writes edited places and visits to the database in one runQuery call. It updates places first,
 * then updates visits, then creates new visits. The three lists come from the chained setters.
 * onPostExecute clears all three, so a rerun needs the lists set again.
 */
package pl.minerel.model.archive;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import pl.minerel.common.util.AppUtils;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.repository.database.DatabaseHelper;
import pl.minerel.repository.database.DatabaseHelpers;

import rx.Observable;

public class PlaceChangesSaveTask extends BaseRxTask<Boolean> {
    List<Place> placesToUpdate;
    List<PlaceEvent> activitiesToUpdate;
    List<PlaceEvent> activitiesToCreate;

    @Override
    protected Observable<Boolean> createObservable() {
        return Observable.fromCallable(this::saveChanges);
    }

    @Override
    protected boolean isSetUp() {
        // Passes when firstNonNull finds any of the three lists non-null. An empty list counts as
        // set and simply writes nothing.
        return CollectionUtils.firstNonNull(
                placesToUpdate, activitiesToUpdate, activitiesToCreate) != null;
    }

    public PlaceChangesSaveTask setPlacesToUpdate(List<Place> placesToUpdate) {
        this.placesToUpdate = placesToUpdate;
        return this;
    }

    public PlaceChangesSaveTask setActivitiesToUpdate(List<PlaceEvent> activitiesToUpdate) {
        this.activitiesToUpdate = activitiesToUpdate;
        return this;
    }

    public PlaceChangesSaveTask setActivitiesToCreate(List<PlaceEvent> activitiesToCreate) {
        this.activitiesToCreate = activitiesToCreate;
        return this;
    }

    @Override
    protected void onPostExecute() {
        placesToUpdate = null;
        activitiesToCreate = null;
        activitiesToUpdate = null;
    }

    final boolean saveChanges() {
        // The helper is released after runQuery returns, and the method then reports true. The
        // emitted value does not reflect how many rows changed.
        DatabaseHelper database = DatabaseHelpers.getHelper();
        Dao placeDao = database.getCachedDao(Place.class);
        Dao activityDao = database.getCachedDao(PlaceEvent.class);

        AppUtils.runQuery(
                () -> applyChanges(placeDao, activityDao)
        );

        DatabaseHelpers.release();

        return true;
    }

    final Object applyChanges(Dao placeDao,
                              Dao activityDao) throws Exception {
        // Null and empty lists are both skipped, so any subset of the three lists may be supplied.
        if (!CollectionUtils.isNullOrEmpty(placesToUpdate)) {
            for (Place place : placesToUpdate) {
                placeDao.update(place);
            }
        }

        if (!CollectionUtils.isNullOrEmpty(activitiesToUpdate)) {
            for (PlaceEvent activity : activitiesToUpdate) {
                activityDao.update(activity);
            }
        }

        if (!CollectionUtils.isNullOrEmpty(activitiesToCreate)) {
            for (PlaceEvent activity : activitiesToCreate) {
                activityDao.create(activity);
            }
        }

        return null;
    }
}
