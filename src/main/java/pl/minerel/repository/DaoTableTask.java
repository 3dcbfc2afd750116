/*
 * Keeps a single Dao and, on execute, returns the result of TrackerRepository.queryRecentEvents
 * for it.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils;

final class DaoTableTask implements AppUtils.Query {

    private final Dao dao;

    private DaoTableTask(Dao dao) {
        this.dao = dao;
    }

    public static AppUtils.Query create(Dao dao) {
        return new DaoTableTask(dao);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.queryRecentEvents(dao);
    }

}
