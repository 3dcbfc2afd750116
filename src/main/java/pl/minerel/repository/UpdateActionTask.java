/*
 * Captures a Dao and an Action and forwards them to TrackerRepository.updateAction when execute
 * runs, returning that result as an Object.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.objects.Action;

final class UpdateActionTask implements AppUtils.Query {

    private final Dao dao;
    private final Action entity;

    private UpdateActionTask(Dao dao, Action entity) {
        this.dao = dao;
        this.entity = entity;
    }

    public static AppUtils.Query create(Dao dao, Action entity) {
        return new UpdateActionTask(dao, entity);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.updateAction(dao, entity);
    }

}
