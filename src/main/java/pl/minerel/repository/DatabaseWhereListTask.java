/*
 * Captures a ConditionalFilter, a Where and a list, and hands all three to filterByPlaceIds in
 * that order when execute runs.
 */
package pl.minerel.repository;

import com.j256.ormlite.stmt.Where;

import java.util.List;

import pl.minerel.common.util.AppUtils;
import pl.minerel.repository.database.ConditionalFilter;

/**
 * Defers TrackerRepository.filterByPlaceIds until execute runs, so the query can be built now and
 * run later on another thread.
 */
final class DatabaseWhereListTask implements AppUtils.Query {

    private final ConditionalFilter database;
    private final List items;

    /**
     * Only the reference is stored, so any conditions added to this Where after create and before
     * execute are seen by filterByPlaceIds.
     */
    private final Where where;

    private DatabaseWhereListTask(ConditionalFilter database,
                                  Where where,
                                  List items) {
        this.database = database;
        this.where = where;
        this.items = items;
    }

    public static AppUtils.Query create(ConditionalFilter database,
                                        Where where,
                                        List items) {
        return new DatabaseWhereListTask(database, where, items);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.filterByPlaceIds(database,
                where,
                items);
    }

}
