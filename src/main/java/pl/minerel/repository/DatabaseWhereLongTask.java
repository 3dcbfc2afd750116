/*
 * Defers TrackerRepository.filterByEntryTimeBefore on a ConditionalFilter, a Where and a Long key
 * until execute runs, returning that result.
 */
package pl.minerel.repository;

import com.j256.ormlite.stmt.Where;

import pl.minerel.common.util.AppUtils;
import pl.minerel.repository.database.ConditionalFilter;

final class DatabaseWhereLongTask implements AppUtils.Query {

    private final ConditionalFilter database;
    private final Long key;

    /**
     * Only the reference is stored, so later changes to this Where before execute are visible to
     * the repository call.
     */
    private final Where where;

    private DatabaseWhereLongTask(ConditionalFilter database,
                                  Where where,
                                  Long key) {
        this.database = database;
        this.where = where;
        this.key = key;
    }

    public static AppUtils.Query create(ConditionalFilter database,
                                        Where where,
                                        Long key) {
        return new DatabaseWhereLongTask(database, where, key);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.filterByEntryTimeBefore(database,
                where,
                key);
    }

}
