/*
 * Wraps TrackerRepository.countAll on the given DAO as a Query, so the count runs only when
 * execute() is called and its result is returned as is.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import pl.minerel.common.util.AppUtils.Query;

final class CountLocationLogsTask implements Query {
    private final Dao dao;

    private CountLocationLogsTask(Dao dao) {
        this.dao = dao;
    }

    public static Query of(Dao dao) {
        return new CountLocationLogsTask(dao);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.countAll(dao);
    }
}
