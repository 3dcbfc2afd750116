/*
 * Holds a Dao and a Place and forwards them to TrackerRepository.deletePlaceRecord when execute
 * runs, returning that result unchanged.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.objects.Place;

final class DeletePlaceRecordTask implements AppUtils.Query {

    private final Dao dao;
    private final Place entity;

    private DeletePlaceRecordTask(Dao dao, Place entity) {
        this.dao = dao;
        this.entity = entity;
    }

    public static AppUtils.Query create(Dao dao, Place entity) {
        return new DeletePlaceRecordTask(dao, entity);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.deletePlaceRecord(dao, entity);
    }

}
