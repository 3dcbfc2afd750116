/*
 * Defers TrackerRepository.filterByStartDateBefore with a ConditionalFilter, an ORMLite Where and
 * an id until execute(). The filter and Where are held by reference, not copied, so execute()
 * works on the same objects the caller keeps building.
 */
package pl.minerel.repository;

import com.j256.ormlite.stmt.Where;

import pl.minerel.common.util.AppUtils.Query;
import pl.minerel.repository.database.ConditionalFilter;

final class WhereIdQuery implements Query {
    private final ConditionalFilter helper;
    private final Where where;
    private final Long id;

    private WhereIdQuery(ConditionalFilter helper, Where where, Long id) {
        this.helper = helper;
        this.where = where;
        this.id = id;
    }

    public static Query of(ConditionalFilter helper, Where where, Long id) {
        return new WhereIdQuery(helper, where, id);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.filterByStartDateBefore(helper, where, id);
    }
}
