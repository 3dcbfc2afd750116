package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils.Query;
import pl.minerel.model.objects.Place;

/**
 * Defers TrackerRepository.updatePlace for the place until execute(), so edits made to the place
 * before then are saved.
 */
final class UpdatePlaceTask implements Query {
    private final Dao dao;
    private final Place location;

    private UpdatePlaceTask(Dao dao, Place location) {
        this.dao = dao;
        this.location = location;
    }

    public static Query of(Dao dao, Place location) {
        return new UpdatePlaceTask(dao, location);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.updatePlace(dao, location);
    }
}
