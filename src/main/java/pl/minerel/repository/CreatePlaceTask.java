/*
 * Holds a Dao and a Place and forwards them to TrackerRepository.createPlace when execute is
 * called, returning whatever that call produces.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.objects.Place;

final class CreatePlaceTask implements AppUtils.Query {

    private final Dao dao;
    private final Place entity;

    private CreatePlaceTask(Dao dao, Place entity) {
        this.dao = dao;
        this.entity = entity;
    }

    public static AppUtils.Query create(Dao dao, Place entity) {
        return new CreatePlaceTask(dao, entity);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.createPlace(dao, entity);
    }

}
