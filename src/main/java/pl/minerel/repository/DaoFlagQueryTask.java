/*
 * Captures a Dao and a boolean and hands both to TrackerRepository.queryPlaces only when execute
 * runs, returning that result as an Object.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils;

final class DaoFlagQueryTask implements AppUtils.Query {

    private final Dao dao;
    private final boolean flag;

    private DaoFlagQueryTask(Dao dao, boolean flag) {
        this.dao = dao;
        this.flag = flag;
    }

    public static AppUtils.Query create(Dao dao, boolean flag) {
        return new DaoFlagQueryTask(dao, flag);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.queryPlaces(dao,
                flag);
    }

}
