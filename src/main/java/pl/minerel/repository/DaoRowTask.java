/*
 * Holds nothing but the Dao, and execute returns whatever deleteStaleEvents yields, unchanged, as
 * an Object.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils;

/**
 * Defers TrackerRepository.deleteStaleEvents on the given dao until execute runs.
 */
final class DaoRowTask implements AppUtils.Query {

    private final Dao dao;

    private DaoRowTask(Dao dao) {
        this.dao = dao;
    }

    public static AppUtils.Query create(Dao dao) {
        return new DaoRowTask(dao);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.deleteStaleEvents(dao);
    }

}
