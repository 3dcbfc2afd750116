/*
 * Captures the DAO, flag, start, end and key array for TrackerRepository.buildLocationQuery and
 * passes them unchanged when execute() runs. The keys array is stored by reference, so edits to
 * its elements before execute() change what the call receives.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import pl.minerel.common.util.AppUtils.Query;

final class RangeQuery implements Query {
    private final Dao dao;
    private final boolean flag;
    private final long start;
    private final long end;
    private final String[] keys;

    private RangeQuery(Dao dao, boolean flag, long start, long end, String[] keys) {
        this.dao = dao;
        this.flag = flag;
        this.start = start;
        this.end = end;
        this.keys = keys;
    }

    public static Query of(Dao dao, boolean flag, long start, long end, String[] keys) {
        return new RangeQuery(dao, flag, start, end, keys);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.buildLocationQuery(dao, flag, start, end, keys);
    }
}
