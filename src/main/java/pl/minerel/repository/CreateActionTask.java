/*
 * Captures a Dao and an Action at creation and passes them to TrackerRepository.createAction only
 * when execute is called, returning that result unchanged as an Object.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.objects.Action;

final class CreateActionTask implements AppUtils.Query {

    private final Dao dao;
    private final Action entity;

    private CreateActionTask(Dao dao, Action entity) {
        this.dao = dao;
        this.entity = entity;
    }

    public static AppUtils.Query create(Dao dao, Action entity) {
        return new CreateActionTask(dao, entity);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.createAction(dao, entity);
    }

}
