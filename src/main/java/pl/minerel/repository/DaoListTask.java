/*
 * Holds a Dao and a list and runs TrackerRepository.runEventBatch on them only when execute is
 * called, returning its result unchanged.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import pl.minerel.common.util.AppUtils;

final class DaoListTask implements AppUtils.Query {

    private final Dao dao;
    private final List items;

    private DaoListTask(Dao dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    public static AppUtils.Query create(Dao dao, List items) {
        return new DaoListTask(dao, items);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.runEventBatch(dao,
                items);
    }

}
